/*
 * Gives access to an Eclipse IMemento through one getter.
 */
package su.obvaza.yuki.view;

import org.eclipse.ui.IMemento;

public interface MementoPersistStore
{
    public IMemento getMemento();
}
