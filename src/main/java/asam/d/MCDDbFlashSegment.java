package asam.d;

public interface MCDDbFlashSegment extends MCDDbObject {
}
