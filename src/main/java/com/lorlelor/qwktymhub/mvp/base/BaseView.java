package com.lorlelor.qwktymhub.mvp.base;

/**
 * View of the MVP pattern; T is the presenter type.
 */
public interface BaseView<T> extends Initializable<T> {
}
