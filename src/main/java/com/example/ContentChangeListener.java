package com.example;

/** Told when the content that a {@link ContentChangeObserver} watches has changed. */
public interface ContentChangeListener {
    void onContentChanged();
}
