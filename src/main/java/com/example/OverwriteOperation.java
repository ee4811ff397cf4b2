/*
 * Operation that writes a snapshot at a path; forChild narrows it one step toward a child.
 */
package com.example;

public class OverwriteOperation extends Operation {
    public final SnapshotNode snapshot;

    public OverwriteOperation(OperationSource source, NodePath path, SnapshotNode snapshot) {
        super(Operation.Type.Overwrite, source, path);
        this.snapshot = snapshot;
    }

    @Override // com.example.Operation
    public Operation forChild(NodeKey key) {
        // While the path is non-empty, the first segment is dropped and the snapshot is kept, e.g.
        // /a/b becomes /b.
        if (!this.path.isEmpty()) {
            return new OverwriteOperation(this.source, this.path.popFront(), this.snapshot);
        }
        // With an empty path the write targets this node, so the child operation carries only that
        // child's part of the snapshot.
        return new OverwriteOperation(this.source, NodePath.empty(), this.snapshot.getChild(key));
    }

    @Override
    public String toString() {
        return String.format("Overwrite { path=%s, source=%s, snapshot=%s }", getPath(), getSource(), this.snapshot);
    }
}
