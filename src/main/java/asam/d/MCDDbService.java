package asam.d;


/**
 * A diag service description that also reports an int addressing mode.
 */
public interface MCDDbService
      extends MCDDbDiagService
{


   int getAddressingMode(
       )            ;

}
