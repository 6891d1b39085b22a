package cck.util;

/**
 * Told by Properties.update() that the settings have changed.
 */
public interface PropertyChangeObserver {
    public void notifyPropertyChange();
}
