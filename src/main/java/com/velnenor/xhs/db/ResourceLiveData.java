/*
 * MutableLiveData that carries Resource wrappers and adds nothing to MutableLiveData.
 */
package com.velnenor.xhs.db;

import androidx.lifecycle.MutableLiveData;

public final class ResourceLiveData<T> extends MutableLiveData<Resource<T>> {
}
