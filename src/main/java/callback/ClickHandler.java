package callback;

import android.view.View;

/**
 * The click listener the data-binding compiler generates for bindings with click handlers: it
 * forwards each click to its binding with the source id the binding gave it.
 */
public final class ClickHandler implements View.OnClickListener {
    final ClickListener mListener;
    final int mSourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickListener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
