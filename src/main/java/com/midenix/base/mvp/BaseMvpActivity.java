/*
 * Subclasses give the layout, the presenter and the init steps. Injection and setContentView come
 * first, so initView can use the extras and findViewById, and the presenter already has its view.
 * Teardown in onDestroy mirrors setup and calls the presenter's onDestroy last.
 */
package com.midenix.base.mvp;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midenix.base.bus.BusEvent;
import com.midenix.base.bus.BusManager;
import com.midenix.base.stat.StatHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen base: fills the @Autowired extras, joins the bus, sets the layout, attaches the
 * presenter (which may be null), then runs initView and initData.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends AppCompatActivity {

    protected P presenter;

    /**
     * Started here and cancelled when the screen is destroyed.
     */
    protected List<Animator> animators = new ArrayList<>();

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            BaseMvpActivity.this.handleMessage(msg);
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Registration comes before setContentView, so an onEvent override cannot assume initView
        // has run.
        BusManager.register(this);
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            // The cast is erased at run time, so a subclass that does not implement V fails only
            // later, when the presenter uses view.
            presenter.view = (V) this;
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusManager.unregister(this);
        // A null token drops every pending message and runnable, so none of them runs on the
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        // The null check matches createPresenter being allowed to return null.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    protected abstract P createPresenter();

    public void handleMessage(Message msg) {
    }

    public Context getContext() {
        // Returns the activity itself as its Context.
        return this;
    }

    protected void reportEvent(String event) {
        StatHelper.onEvent(event);
    }

    /**
     * Every BusEvent reaches here on the main thread; screens override it to act on codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void onEvent(BusEvent<T> event) {
    }
}
