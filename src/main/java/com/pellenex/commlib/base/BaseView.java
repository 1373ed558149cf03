package com.pellenex.commlib.base;

/**
 * A view of the MVP pairs: each presenter hands itself to its view from its constructor.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
