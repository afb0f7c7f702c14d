/*
 * Hosts a pull-to-refresh bar above a ListView inside a vertical LinearLayout, with a load-more
 * footer below the list. The bar is child 0, added in the constructor, and the list is child 1;
 * both are shifted together by offsetTopAndBottom, and mPading records the bar's top so that
 * onLayout can reapply the same offset. Drags read by the GestureDetector call move directly,
 * while release, init and close run through FlingRunnable, which feeds Scroller deltas to move
 * until the bar's top reaches mDestPading. The listener's onRefresh, onInit and onLoadMore start
 * work, and the owner answers with onRefreshCompleted, onInitCompleted or onLoadMoreCompleted to
 * reset the state and the footer.
 */
package com.elririo.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.elririo.activity.LoginActivity;
import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.quaranor.interfaced.OnRefreshListener;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.text.SimpleDateFormat;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;

@SuppressLint("SimpleDateFormat")
public class PullDownView extends LinearLayout implements
        Animation.AnimationListener, OnScrollListener {
    /**
     * REFRESHING and INIT make dispatchTouchEvent skip gesture tracking; CLOSE is the resting
     * state.
     */
    protected STATE mState;

    /**
     * Finger travel is multiplied by this before the bar moves, so a 100 px drag moves the bar 60
     * px.
     */
    public static final double SCALE = 0.6;
    private static final int CLOSEDELAY = 300;
    /**
     * Height of the refresh bar in pixels. It is static and is rewritten by each instance's init,
     * and the bar's top never goes above -MAX_LENGTH.
     */
    public static int MAX_LENGTH = 0;
    /**
     * Bar top at which the bar is fully shown; scrollToInit and scrollToUpdate fling toward it.
     */
    public static int ORI_POINT = 0;
    /**
     * Current top of the bar: -MAX_LENGTH when hidden, 0 when fully shown, and positive when
     * pulled past full height.
     */
    protected int mPading;
    /**
     * Target top for the running fling; move clamps automatic steps so they never pass it.
     */
    private int mDestPading;
    /**
     * Bar top recorded at the previous updateBar, used to detect when the top crosses 0 so the
     * arrow rotates once per crossing.
     */
    private int mLastTop;
    private Animation mAnimationUp;
    private Animation mAnimationDown;
    protected View mhead;

    private ImageView mArrow;
    private ProgressBar mProgressBar;
    private TextView mTitle;

    private SimpleDateFormat mDataFormat;

    public LinearLayout headChange;
    private LinearLayout headAlways;

    private FlingRunnable mFlinger;

    private OnRefreshListener mRefreshListioner;
    private onScrollListener scroller;
    public ListView mListView;
    private LinearLayout footView;
    private LinearLayout headView;
    private LinearLayout footer;
    private TextView moreTxt;
    private ProgressBar moreBar;

    /**
     * When true, prepareToInit animates the bar open and shows the loading text; when false, it
     * calls onInit immediately.
     */
    private boolean autoLoading;
    /**
     * Set by toLoad and cleared by onLoadMoreCompleted; it blocks a second load from a footer
     * click or an idle scroll.
     */
    private boolean isLoading;
    private boolean isEnd;
    private boolean hasMore;
    /**
     * Zero makes toLoad call onLoadMore; any other value replaces the footer with a login button
     * instead.
     */
    private int load = 0;

    public void setFooterGone() {
        footer.setVisibility(View.GONE);
        moreBar.setVisibility(View.GONE);
        moreTxt.setVisibility(View.GONE);
    }

    public void setFooterVisible() {
        footer.setVisibility(View.VISIBLE);
        moreBar.setVisibility(View.VISIBLE);
        moreTxt.setVisibility(View.VISIBLE);
    }

    private String mDate;

    protected GestureDetector mDetector;

    private Context context;

    public void setLoad(int load) {
        this.load = load;
    }

    public static enum STATE {
        REFRESHING, SCROLL_TO_REFRESH, SCROLL_TO_CLOSE, INIT, MORE, CLOSE
    }

    public PullDownView(Context context) {
        super(context);
        init();
        this.context = context;
        addRefreshBar(context);
    }

    public PullDownView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
        this.context = context;
        addRefreshBar(context);
    }

    public interface onScrollListener {
        void isScrollToTop(boolean isTop);

        void isUp(boolean isUp);
    }

    private int firstVisibleItem = 0;

    /**
     * Starts the bar hidden (top -MAX_LENGTH, state CLOSE). It must run before addRefreshBar and
     * onLayout, because both rely on MAX_LENGTH.
     */
    private void init() {
        MAX_LENGTH = getResources().getDimensionPixelSize(
                R.dimen.updatebar_height);
        setDrawingCacheEnabled(false);
        setBackgroundDrawable(null);
        setClipChildren(false);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mDetector = new GestureDetector(getContext(), new Gesturetor());
        mDetector.setIsLongpressEnabled(true);
        mFlinger = new FlingRunnable(getContext());
        mState = STATE.CLOSE;
        mPading = -MAX_LENGTH;
        mLastTop = -MAX_LENGTH;
        mDataFormat = new SimpleDateFormat("MM-dd HH:mm");
        autoLoading = true;
    }

    private void addRefreshBar(Context context) {
        mAnimationUp = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        mAnimationUp.setAnimationListener(this);
        mAnimationDown = AnimationUtils.loadAnimation(context,
                R.anim.rotate_down);
        mAnimationDown.setAnimationListener(this);
        mhead = LayoutInflater.from(context).inflate(
                R.layout.pulldown_refresh_bar, null);
        // Added here in the constructor, before any XML children are inflated, so the bar is
        // always child 0.
        addView(mhead);
        mArrow = (ImageView) mhead.findViewById(R.id.refreshimg);
        mProgressBar = (ProgressBar) mhead.findViewById(R.id.refreshbar);
        // Searches this view's whole tree, which at this point contains only mhead, so it finds
        // the title inside the bar.
        mTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The ListView must be the first child declared in XML, because index 0 is taken by the
        // refresh bar.
        mListView = (ListView) getChildAt(1);
        LayoutInflater lif = LayoutInflater.from(getContext());
        // The same layout is inflated twice: headView supplies the fixed headAlways and the
        // replaceable headChange areas, and footView is an empty holder that updateCommon and
        // prepareToInit fill with the footer.
        footView = (LinearLayout) lif.inflate(
                R.layout.pulldownview_header_layout, null);
        headView = (LinearLayout) lif.inflate(
                R.layout.pulldownview_header_layout, null);
        footView.setBackgroundResource(R.color.transparent);
        headView.setBackgroundResource(R.color.transparent);
        headAlways = (LinearLayout) headView
                .findViewById(R.id.pulldownview_header_childone);
        headChange = (LinearLayout) headView
                .findViewById(R.id.pulldownview_header_childtwo);
        mListView.addFooterView(footView, null, false);
        mListView.addHeaderView(headView, null, false);
        mListView.setOnScrollListener(this);
        // The footer is only inflated here; it appears in the list once it is added to footView.
        footer = (LinearLayout) lif.inflate(
                R.layout.refresh_foot, null);
        moreTxt = (TextView) footer.findViewById(R.id.ref);
        moreTxt.setText("加载更多");
        moreBar = (ProgressBar) footer.findViewById(R.id.refbar);
        footer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks made while a load is already running are ignored.
                if (!isLoading) {
                    toLoad();
                }
            }
        });
    }

    public ListView getmListView() {
        return mListView;
    }

    public boolean isAutoLoading() {
        return autoLoading;
    }

    public void setAutoLoading(boolean autoLoading) {
        this.autoLoading = autoLoading;
    }

    public void setHeaderEmpty() {
        headChange.removeAllViews();
    }

    /**
     * Removes the given view from the fixed header area; a view that is not a child of that area
     * is left untouched.
     */
    public void removeAdditionalViewAt(View header) {
        final int counts = headAlways.getChildCount();
        for (int i = 0; i < counts; i++) {
            if (headAlways.getChildAt(i) == header) {
                headAlways.removeView(header);
                break;
            }
        }
        headAlways.removeView(header);
    }

    public void setAdditionalView(View header) {
        headAlways.addView(header);
        headView.setBackgroundResource(R.color.transparent);
    }

    public void setAdditionalViewWithLp(View header, LinearLayout.LayoutParams lp) {
        headAlways.addView(header, lp);
    }

    public void setAdditionalViewAt(View header, int index) {
        int childCount = headAlways.getChildCount();
        // An index past the last child appends. For example, with 3 children index 5 appends,
        // while index 1 inserts before the current second child.
        if (index > childCount - 1) {
            headAlways.addView(header);
        } else {
            headAlways.addView(header, index);
        }
    }

    /**
     * Replaces whatever headChange holds with the given view, filling it. It throws if headView
     * has fewer than two children.
     */
    public void setHeaderView(View header) {
        if (headView.getChildCount() < 2) {
            throw new IllegalStateException(
                    "headView childview count must have at less two child");
        }
        headChange.removeAllViews();
        headChange.addView(header, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isHeaderViewEmpty() {
        return headChange.getChildCount() <= 0;
    }

    public void setHeaderViewWithLp(View header, LinearLayout.LayoutParams lp) {
        headChange.removeAllViews();
        headChange.addView(header, lp);
    }

    /**
     * Puts a custom view in the footer holder. The next updateCommon clears the holder again.
     */
    public void setFootView(View foot) {
        footView.removeAllViews();
        footView.addView(foot, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // The refresh bar sits above the list, both shifted by the current padding
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With MAX_LENGTH 80 and mPading -80, the bar spans -80..0 and the list spans 0..height.
        // With mPading 0, the bar spans 0..80 and the list spans 80..height+80, so the list
        // extends past the bottom.
        int dtx = mPading;
        int width = getMeasuredWidth();
        getChildAt(0).layout(0, dtx, width, MAX_LENGTH + dtx);
        int height = getMeasuredHeight() + mPading + MAX_LENGTH;
        mListView.layout(0, MAX_LENGTH + dtx, width, height);
    }

    /**
     * Moves the bar and the list by -dtY: a positive dtY moves them up toward closed, and a
     * negative one pulls them down. Manual drags pass auto=false; FlingRunnable passes auto=true.
     * It always returns true.
     */
    private boolean move(float dtY, boolean auto) {
        if (dtY != 0) {
            // Moving up while already hidden gives an offset of MAX_LENGTH + (-MAX_LENGTH) = 0, so
            // the bar stays put and the state settles to CLOSE.
            if (dtY > 0 && getChildAt(0).getTop() == -MAX_LENGTH) {
                mPading = -MAX_LENGTH;
                float reallyOffset = MAX_LENGTH + getChildAt(0).getTop();
                getChildAt(0).offsetTopAndBottom((int) -reallyOffset);
                getChildAt(1).offsetTopAndBottom((int) -reallyOffset);
                mState = STATE.CLOSE;
            } else {
                if (auto) {
                    if (dtY > 0) {
                        // Clamps so the bar stops exactly at the target. For example, with top 20,
                        // target 0 and dtY 30, the step 20-30=-10 would overshoot, so dtY becomes
                        // 20 and the top lands on 0.
                        if (getChildAt(0).getTop() - dtY <= mDestPading) {
                            dtY = getChildAt(0).getTop() - mDestPading;
                        }
                        getChildAt(0).offsetTopAndBottom((int) -dtY);
                        getChildAt(1).offsetTopAndBottom((int) -dtY);
                        mPading = getChildAt(0).getTop();
                        // Reaching top 0 while flinging back from an over-pull starts the refresh
                        // and its onRefresh callback.
                        if (mPading == 0 && mDestPading == ORI_POINT
                                && mState == STATE.SCROLL_TO_REFRESH) {
                            toRefresh();
                        }
                        updateBar();
                        invalidate();
                    } else {
                        // Clamps a downward fling at the target top, the mirror of the upward
                        // case.
                        if (getChildAt(0).getTop() - dtY >= mDestPading) {
                            dtY = getChildAt(0).getTop() - mDestPading;
                        }
                        getChildAt(0).offsetTopAndBottom((int) -dtY);
                        getChildAt(1).offsetTopAndBottom((int) -dtY);
                        mPading = getChildAt(0).getTop();
                        // The init fling from prepareToInit ends here, and onInit fires once the
                        // bar is fully open.
                        if (mPading == 0 && mDestPading == ORI_POINT
                                && mState == STATE.INIT
                                && mRefreshListioner != null) {
                            mRefreshListioner.onInit();
                        }
                        invalidate();
                    }
                } else {
                    // Manual drags have no clamp apart from the hidden-bar case above, so the bar
                    // can be pulled below top 0.
                    getChildAt(0).offsetTopAndBottom((int) -dtY);
                    getChildAt(1).offsetTopAndBottom((int) -dtY);
                    mPading = getChildAt(0).getTop();
                    if (dtY < 0 && getChildAt(0).getTop() <= 0
                            && getChildAt(0).getTop() - dtY >= 0) {
                    }
                    updateBar();
                    invalidate();
                }
            }
        }
        return true;
    }

    /**
     * Shows the progress spinner in place of the arrow and calls onRefresh. The state stays
     * REFRESHING until onRefreshCompleted.
     */
    private void toRefresh() {
        mState = STATE.REFRESHING;
        mTitle.setText(makeStr(R.string.refreshing, R.string.update_time));
        mProgressBar.setVisibility(View.VISIBLE);
        mArrow.setVisibility(View.INVISIBLE);
        if (mRefreshListioner != null) {
            mRefreshListioner.onRefresh();
        }
    }

    /**
     * The owner must call this after onRefresh. It stamps the update time and flings the bar
     * closed; SCROLL_TO_CLOSE becomes CLOSE when FlingRunnable finishes.
     */
    public void onRefreshCompleted() {
        mDate = mDataFormat.format(Long.valueOf(System.currentTimeMillis()));
        mState = STATE.SCROLL_TO_CLOSE;
        mArrow.setImageResource(R.drawable.arrow_down);
        mProgressBar.setVisibility(View.INVISIBLE);
        updateCommon();
        scrollToClose();

    }

    /**
     * Marks loading and disables the footer, then either asks the listener for more data or, when
     * load is nonzero, swaps the footer for the login-button layout. The footer field then refers
     * to the new layout, so later updateCommon calls add that layout.
     */
    private void toLoad() {
        isLoading = true;
        footer.setEnabled(false);
        mState = STATE.MORE;
        moreTxt.setText(R.string.loading_msg);
        moreBar.setVisibility(View.VISIBLE);
        if (mRefreshListioner != null) {
            if (load == 0) {
                mRefreshListioner.onLoadMore();
            } else {
                footView.removeAllViews();
                footer = (LinearLayout)LayoutInflater.from(getContext()).inflate(
                        R.layout.layout_button_foot, null);
                footView.addView(footer, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                Button btnLogin = (Button) footer.findViewById(R.id.btnLogin);
                btnLogin.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Hides the footer until onInitCompleted. With autoLoading, onInit is deferred until the init
     * fling reaches top 0; otherwise it is called here directly.
     */
    public void prepareToInit() {
        footer.setVisibility(View.GONE);
        mTitle.setText(R.string.loading_msg);
        mProgressBar.setVisibility(View.VISIBLE);
        mArrow.setVisibility(View.INVISIBLE);
        if (autoLoading) {
            scrollToInit();
        } else {
            footView.removeAllViews();
            footView.addView(footer, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mRefreshListioner != null) {
                mRefreshListioner.onInit();
            }
        }
    }

    /**
     * Closes the bar only if prepareToInit opened it, and shows the footer again.
     */
    public void onInitCompleted() {
        mState = STATE.CLOSE;
        mDate = mDataFormat.format(Long.valueOf(System.currentTimeMillis()));
        mTitle.setText(makeStr(R.string.refreshing, R.string.update_time));
        updateCommon();
        if (autoLoading) {
            scrollToClose();
        }
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * A result of 4 restores the load-more text; any other value shows the loading error with the
     * spinner hidden.
     */
    public void onLoadMoreCompleted(int result) {
        isLoading = false;
        footer.setEnabled(true);
        mState = STATE.CLOSE;
        switch (result) {
            case 4:
                moreTxt.setText("加载更多");
                moreBar.setVisibility(View.VISIBLE);
                break;
            default:
                moreTxt.setText(R.string.loading_error);
                moreBar.setVisibility(View.INVISIBLE);
                break;
        }
        updateCommon();
    }

    /**
     * SUCCESS restores the load-more text; any other value shows the error and removes the spinner
     * from layout.
     */
    public void onLoadMoreCompleted(EXCEPTION_TYPE result) {
        isLoading = false;
        footer.setEnabled(true);
        mState = STATE.CLOSE;
        if (result.equals(EXCEPTION_TYPE.SUCCESS)) {
            moreTxt.setText("加载更多");
            moreBar.setVisibility(View.VISIBLE);
        } else {
            moreTxt.setText(R.string.loading_error);
            moreBar.setVisibility(View.GONE);
        }
        updateCommon();
    }

    /**
     * Rebuilds the footer holder. A count equal to the header plus footer count means the adapter
     * has no rows (for example 1 header + 1 footer = 2), so no footer is shown; otherwise the
     * footer is added only when hasMore is true.
     */
    public void updateCommon() {
        footView.removeAllViews();
        if (mListView.getCount() == mListView.getHeaderViewsCount()
                + mListView.getFooterViewsCount()) {
            mListView.setFooterDividersEnabled(false);
        } else {
            if (isHasMore()) {
                mListView.setFooterDividersEnabled(true);
                footView.addView(footer, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                mListView.setFooterDividersEnabled(false);
            }
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    /**
     * Skipped while refreshing. Above 0 the title reads pull-down and below it release-to-update.
     * For example, mLastTop -5 followed by top 3 sets the release text and starts the down
     * rotation once.
     */
    private void updateBar() {
        if (mState != STATE.REFRESHING) {
            mArrow.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
            if (getChildAt(0).getTop() < 0) {
                mTitle.setText(makeStr(R.string.drop_dowm, R.string.update_time));
                if (mLastTop >= 0) {
                    mArrow.startAnimation(mAnimationUp);
                }
            } else {
                mTitle.setText(makeStr(R.string.release_update,
                        R.string.update_time));
                if (mLastTop <= 0) {
                    mArrow.startAnimation(mAnimationDown);
                }
            }
        }
        mLastTop = getChildAt(0).getTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch during a refresh starts closing the bar, but the state stays REFRESHING.
        if (mState == STATE.REFRESHING) {
            scrollToClose();
            return super.dispatchTouchEvent(ev);
        } else if (mState == STATE.INIT) {
            return super.dispatchTouchEvent(ev);
        } else {
            float lastY = 0;
            boolean bTouch = mDetector.onTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Checks whether the finger lifted inside the list's current bounds.
                    boolean flag = (getChildAt(1).getTop() <= ev.getY() && ev
                            .getY() <= getChildAt(1).getBottom());
                    // A lift inside the list with the bar hidden is an ordinary tap or scroll, so
                    // the list receives it. In every other case the bar settles through release,
                    // and the event is consumed without reaching the children.
                    if (flag && getChildAt(0).getTop() == -MAX_LENGTH) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return super.dispatchTouchEvent(ev);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return release();
                    }
                case MotionEvent.ACTION_MOVE:
                    float y = ev.getY();
                    float dtY = lastY - y;
                    // lastY is 0, so dtY equals -y. When the detector moved the bar and the list
                    // is shifted down, the list receives CANCEL instead of MOVE, which stops it
                    // from scrolling or clicking during the pull.
                    if (bTouch && getChildAt(1).getTop() > 0 && dtY < 0) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Only a pull past full height refreshes. For example, with MAX_LENGTH 80, top 10 flings to 0
     * and refreshes, while top -30 flings closed.
     */
    private boolean release() {
        if (getChildAt(0).getTop() > 0) {
            scrollToUpdate();
        } else {
            scrollToClose();
        }
        invalidate();
        return true;
    }

    /**
     * A distance of MAX_LENGTH takes the hidden bar from -MAX_LENGTH down to 0, where move calls
     * onInit.
     */
    private void scrollToInit() {
        mState = STATE.INIT;
        mDestPading = ORI_POINT;
        mFlinger.startUsingDistance(MAX_LENGTH, PullDownView.CLOSEDELAY);
    }

    /**
     * Does not change mState. The clamp in move stops the fling at -MAX_LENGTH whatever the
     * starting top is.
     */
    public void scrollToClose() {
        mDestPading = -MAX_LENGTH;
        mFlinger.startUsingDistance(-MAX_LENGTH, PullDownView.CLOSEDELAY);
    }

    private void scrollToUpdate() {
        mState = STATE.SCROLL_TO_REFRESH;
        mDestPading = ORI_POINT;
        // Moves the bar by -top, so a top of 25 flings 25 px up to 0, where move starts the
        // refresh.
        mFlinger.startUsingDistance(-getChildAt(0).getTop(),
                PullDownView.CLOSEDELAY);
    }

    /**
     * Builds two lines: the first string, then the second string followed by a colon and
     * StringUtil.formatString of mDate and the current time.
     */
    private String makeStr(int strOne, int strTwo) {
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(strOne)).append("\n")
                .append(getContext().getString(strTwo)).append(":")
                .append(StringUtil.formatString(mDate, TimeUtil.formatMill(System.currentTimeMillis())));
        return sb.toString();
    }

    /**
     * Animates the bar with a Scroller running from 0 to a distance and passes each frame's change
     * to move. A negative distance gives positive deltas, which move the bar up.
     */
    class FlingRunnable implements Runnable {
        private Scroller mScroller;
        private int mLastFlingY;

        public FlingRunnable(Context context) {
            mScroller = new Scroller(context);
        }

        @Override
        public void run() {
            boolean noFinish = mScroller.computeScrollOffset();
            int curY = mScroller.getCurrY();
            // For a distance of -80, curY might run 0, -20, -50, and the deltas 20 and 30 move the
            // bar up by those amounts.
            int deltaY = mLastFlingY - curY;
            if (noFinish) {
                move(deltaY, true);
                mLastFlingY = curY;
                postOnAnimation(this);
            } else {
                PullDownView.this.removeCallbacks(this);
                // Only SCROLL_TO_CLOSE settles to CLOSE when the fling ends; other states are left
                // for move or the completion callbacks to change.
                if (mState == STATE.SCROLL_TO_CLOSE) {
                    mState = STATE.CLOSE;
                }
            }
        }

        public void startUsingDistance(int distance, int duration) {
            // A zero distance becomes -1, so that the Scroller still runs and move still gets a
            // step, which its clamp limits.
            if (distance == 0)
                distance--;
            // Cancels any pending frame so that only one fling drives the bar at a time.
            PullDownView.this.removeCallbacks(this);
            mLastFlingY = 0;
            mScroller.startScroll(0, 0, 0, distance, duration);
            post(this);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After a rotation, sets the arrow image to match the bar position. At exactly 0 the image
        // follows the direction given by mLastTop.
        final int top = getChildAt(0).getTop();
        if (top < 0) {
            mArrow.setImageResource(R.drawable.arrow_down);
        } else if (top > 0) {
            mArrow.setImageResource(R.drawable.arrow_up);
        } else {
            if (mLastTop < top) {
                mArrow.setImageResource(R.drawable.arrow_up);
            } else {
                mArrow.setImageResource(R.drawable.arrow_down);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Turns vertical scroll gestures into bar movement and reports the direction to the scroll
     * listener. A positive distanceY, from the finger moving up, reports isUp(false).
     */
    private class Gesturetor extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            if (scroller != null) {
                if (distanceY > 0) {
                    scroller.isUp(false);
                } else {
                    scroller.isUp(true);
                }
            }
            float f = (float) (distanceY * SCALE);
            boolean scrollFlag = false;
            // The list counts as being at the top when it is empty, or when position 0 (the header
            // view) is visible with its top at 0.
            if (mListView.getCount() == 0) {
                scrollFlag = true;
            } else {
                final View firstItem = mListView.getChildAt(0);
                if (mListView.getFirstVisiblePosition() == 0
                        && (firstItem != null) && (firstItem.getTop() == 0)) {
                    scrollFlag = true;
                }
            }
            // A downward pull opens the bar only when the list is at the top; once the bar is
            // showing, drags in either direction move it. For example, distanceY -50 gives f -30,
            // which moves the bar down 30 px.
            if ((f < 0 && scrollFlag) || getChildAt(0).getTop() > -MAX_LENGTH) {
                move(f, false);
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean headerIsEmpty() {
        return headChange.getChildCount() == 0 ? true : false;
    }

    public void setRefreshListioner(OnRefreshListener RefreshListioner) {
        mRefreshListioner = RefreshListioner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // Counts include the header and footer. For example, with total 22, first 12 and 9
        // visible, 21 >= 21, so the end is reached.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            isEnd = true;
        } else {
            isEnd = false;
        }
        if (scroller != null) {
            // Only item 0, the header view, counts as the top.
            if (firstVisibleItem == 0) {
                scroller.isScrollToTop(true);
            } else {
                scroller.isScrollToTop(false);
            }
        }
    }

    public void setOnScrollListener(onScrollListener scroller) {
        this.scroller = scroller;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading through FinalBitmap is paused while the list is dragged or flinging and
        // resumed when it stops.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                FinalBitmap.create(MyApplication.getInstance())
                        .pauseWork(true);
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                FinalBitmap.create(MyApplication.getInstance())
                        .pauseWork(true);
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                // At rest, jobListener hears whether one of the first six items is at the top.
                if (firstVisibleItem < 6) {
                    if (jobListener != null) {
                        jobListener.lookUpJobCallBack(true);
                    }
                } else {
                    if (jobListener != null) {
                        jobListener.lookUpJobCallBack(false);
                    }
                }
                FinalBitmap.create(MyApplication.getInstance())
                        .pauseWork(false);
                // An idle list at its end starts the next page, unless a load is running or
                // hasMore is false.
                if (isEnd && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && !isLoading && hasMore) {
                    toLoad();
                }
                break;
        }
    }

    public interface LookUpJobListener {
        void lookUpJobCallBack(boolean isVisible);
    }

    private LookUpJobListener jobListener;

    public void setLookUpJobListener(LookUpJobListener listener) {
        this.jobListener = listener;
    }

    public View getMhead() {
        return mhead;
    }
}
