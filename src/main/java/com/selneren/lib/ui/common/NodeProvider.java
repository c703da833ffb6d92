package com.selneren.lib.ui.common;

import android.content.Context;

/**
 * Supplies the node that a screen talks to, by the node's service name.
 */
public interface NodeProvider<T> {
    T provideNode(Context context, String nodeName);
}
