/*
 * Subclasses supply the layout id and initViews. onViewCreated then runs initViews, loadData and
 * bus registration in that order. onDestroyView undoes the registration, drops pending handler
 * messages and cancels the tracked animators, so none of them touches a view that is gone. handler
 * forwards its messages to handleMessage.
 */
package com.midenix.base.mvp;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.midenix.base.bus.BusEvent;
import com.midenix.base.bus.BusManager;
import com.midenix.base.stat.StatHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Page base: inflates getLayoutId, runs initViews then loadData, and is on the bus while its view
 * exists.
 */
public abstract class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Set in onAttach by casting the context, which throws if the host is not an Activity.
     */
    protected Activity activity;

    /**
     * Started by the page and cancelled when its view is destroyed.
     */
    protected List<Animator> animators = new ArrayList<>();

    /**
     * Bound to the main looper, so messages run on the UI thread even when they are sent from
     * another thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadData();
        // Registered last, so no bus event reaches onEvent before initViews has set up the views.
        BusManager.register(this);
    }

    @Override
    public void onDestroyView() {
        BusManager.unregister(this);
        // A null token removes every pending callback and message, so a delayed post cannot run
        // against the destroyed view.
        handler.removeCallbacksAndMessages(null);
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public void loadData() {
    }

    public void handleMessage(Message msg) {
    }

    protected View findView(int id) {
        // getView is null before onCreateView and after onDestroyView, so this throws outside that
        // window.
        return getView().findViewById(id);
    }

    protected void reportEvent(String event) {
        StatHelper.onEvent(event);
    }

    /**
     * Every BusEvent reaches here on the main thread; pages override it to act on codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void onEvent(BusEvent<T> event) {
    }
}
