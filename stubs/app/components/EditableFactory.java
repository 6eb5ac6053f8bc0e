// Stands in for emoji2's EmojiEditableFactory: one shared factory, published under a lock.
package app.components;

import android.text.Editable;

/**
 * Unlike emoji2's EmojiEditableFactory, newEditable is not overridden, so this gives plain
 * Editable.Factory results.
 */
public final class EditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EditableFactory instance;
    public static Class changeWatcherClass;
}
