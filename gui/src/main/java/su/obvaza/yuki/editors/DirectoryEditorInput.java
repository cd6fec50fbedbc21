/*
 * Wraps a domain object and a create flag as input for a workbench editor. Two inputs are equal
 * when their wrapped objects are equal, and the hash code is the wrapped object's hash code,
 * consistent with equals. It has no persistable form, image or adapter, and exists() always
 * returns false.
 */
package su.obvaza.yuki.editors;

import java.util.Objects;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class DirectoryEditorInput implements IEditorInput {
    private final Object obj;
    private final boolean create;

    public DirectoryEditorInput(Object obj, boolean create) {
        this.obj = obj;
        this.create = create;
    }

    public boolean isCreate() {
        return create;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    public boolean exists() {
        return false;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    @Override
    public String getName() {
        // The name and the tooltip both show the wrapped object's class rather than the record,
        // and both need obj to be non-null.
        return obj.getClass().toString();
    }

    @Override
    public IPersistableElement getPersistable() {
        return null;
    }

    @Override
    public String getToolTipText() {
        return obj.getClass().toString();
    }

    @Override
    public Object getAdapter(Class adapter) {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks identity first, then compares the wrapped objects with Objects.equals, which also
        // treats two null objects as equal.
        if (super.equals(obj))
            return true;
        if (obj instanceof DirectoryEditorInput){
            return Objects.equals(this.obj, ((DirectoryEditorInput)obj).getObj());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return obj.hashCode();
    }
}
