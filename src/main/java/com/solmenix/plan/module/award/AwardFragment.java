/*
 * Shows a rewards screen: a header with the managed child's points and a head icon, two tabs that
 * swap child fragments inside award_fl_content, and an add button that opens AddAwardActivity. The
 * two child fragments are created lazily and then hidden or shown rather than replaced, so each
 * keeps its state between tab switches. The header reads the static
 * PluginApplication.managingBabyDto. The public refresh, clean and retry methods pass the call on
 * to whichever child fragments exist so far.
 */
package com.solmenix.plan.module.award;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

/**
 * Implements OnBannerListener only to show a toast with the clicked position.
 */
public class AwardFragment extends Fragment implements OnBannerListener {

    ImageView imgvHead;//头像
    public TextView tvStar;//当前积分

    TextView tvExchangeAble;//可兑换
    TextView tvHasChange;//已兑换

    ImageView imgvAdd;//添加奖品

    FrameLayout flContent;

    /**
     * Both children stay null until their tab is first shown, which is why every use below checks
     * for null first.
     */
    ExChangeableAwardFragment exChangeableAwardFragment;
    HasExChangeAwardFragment hasExChangeAwardFragment;

    public OnClick onClick;

    View statusBarViewInXml;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public boolean isViewInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GLog.log("AwardFragment:onCreate");
        initData();
        initCheck();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgm_award, container, false);

        statusBarViewInXml = view.findViewById(R.id.statusBarView);

        // Sets the placeholder view's height to the status bar height so the content starts below
        // the system bar.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(getContext());

        imgvHead = (ImageView) view.findViewById(R.id.award_top_imgv_head);
        tvStar = (TextView) view.findViewById(R.id.award_top_tv_star);
        tvExchangeAble = (TextView) view.findViewById(R.id.award_tv_exchangeable);
        tvHasChange = (TextView) view.findViewById(R.id.award_tv_haschange);
        imgvAdd = (ImageView) view.findViewById(R.id.award_imgv_add);

        flContent = (FrameLayout) view.findViewById(R.id.award_fl_content);


        // Listeners are attached only after every view is bound, because OnClick changes the
        // selected state of both tabs.
        onClick = new OnClick();

        tvExchangeAble.setOnClickListener(onClick);
        tvHasChange.setOnClickListener(onClick);
        imgvAdd.setOnClickListener(onClick);


        // The default child is added before initTopInfo, and both run only after the findViewById
        // calls, since both touch the bound views.
        setDefaultFragment();

        initTopInfo();

        GLog.log("AwardFragment:onCreateView");

        return view;
    }

    private void initCheck() {
    }

    public void initData() {
    }

    //设置默认
    private void setDefaultFragment() {
        try {
            // Uses the fragment manager returned by getFragmentManager, and OnClick uses the same
            // one, so the children added here and there share one container.
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            exChangeableAwardFragment = new ExChangeableAwardFragment();
            transaction.add(R.id.award_fl_content, exChangeableAwardFragment);
            transaction.commit();
            // If the transaction throws, this line is skipped and neither tab appears selected.
            tvExchangeAble.setSelected(true);
        } catch (Exception e) {
            GLog.log(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Updates the header first, then each existing child; any exception is only logged, so a
     * failing child does not interrupt the caller.
     */
    public void initUiWithNetData() {
        try {
            initTopInfo();
            if (exChangeableAwardFragment != null) {
                exChangeableAwardFragment.initUiWithNetData();
            }
            if (hasExChangeAwardFragment != null) {
                hasExChangeAwardFragment.initUiWithNetData();
            }
        } catch (Exception e) {
            GLog.log(e);
        }
    }

    /**
     * Needs tvStar and imgvHead bound in onCreateView; when managingBabyDto is null the views keep
     * whatever they showed before.
     */
    public void initTopInfo() {
        if (PluginApplication.managingBabyDto != null) {
            // The empty-string concatenation turns the numeric points into text, for example 35
            // becomes "35".
            tvStar.setText("" + PluginApplication.managingBabyDto.getUserBabyIntegral());
            // Only a sex value of 1 picks the boy icon; every other value, including 0, picks the
            // girl icon.
            if (PluginApplication.managingBabyDto.getUserBabySex() == 1) {
                imgvHead.setBackgroundResource(R.drawable.ico_head_small_grey_boy);
            } else {
                imgvHead.setBackgroundResource(R.drawable.ico_head_small_grey_girl);
            }
        }
    }

    /**
     * Clears the list only in children that have been created; a tab never opened has nothing to
     * clear.
     */
    public void cleanAwardList() {
        if (exChangeableAwardFragment != null) {
            exChangeableAwardFragment.cleanList();
        }
        if (hasExChangeAwardFragment != null) {
            hasExChangeAwardFragment.cleanList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles each tab tap with one transaction: it hides every existing child and deselects both
     * tabs, selects the tapped tab, then either adds a new child or shows the existing one and
     * asks it to reload if its last load failed.
     */
    public class OnClick implements View.OnClickListener {
        Intent intent = null;
        /**
         * The manager is read once, when the listener is built in onCreateView, and reused for
         * every click.
         */
        FragmentManager fm = getFragmentManager();

        @Override
        public void onClick(View view) {
            FragmentTransaction transaction = fm.beginTransaction();
            switch (view.getId()) {
                case R.id.award_tv_exchangeable:
                    hideAllFgm(transaction);
                    tvExchangeAble.setSelected(true);
                    if (exChangeableAwardFragment == null) {
                        exChangeableAwardFragment = new ExChangeableAwardFragment();
                        transaction.add(R.id.award_fl_content, exChangeableAwardFragment);
                    } else {
                        transaction.show(exChangeableAwardFragment);
                        exChangeableAwardFragment.refreshNetDataIfNetErr();
                    }
                    // The commit runs after both the hides and the add or show are queued, so the
                    // switch applies in one step.
                    transaction.commit();
                    break;
                case R.id.award_tv_haschange:
                    hideAllFgm(transaction);
                    tvHasChange.setSelected(true);
                    if (hasExChangeAwardFragment == null) {
                        hasExChangeAwardFragment = new HasExChangeAwardFragment();
                        transaction.add(R.id.award_fl_content, hasExChangeAwardFragment);
                    } else {
                        transaction.show(hasExChangeAwardFragment);
                        hasExChangeAwardFragment.refreshNetDataIfNetErr();
                    }
                    transaction.commit();
                    break;
                case R.id.award_imgv_add:
                    Intent intent = new Intent(getContext(), AddAwardActivity.class);
                    // The "pageType" extra of 100 is what AddAwardActivity receives when it is
                    // opened from this button.
                    intent.putExtra("pageType", 100);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Passes the retry request to every child that exists, whether it is hidden or visible.
     */
    public void refreshNetDataIfNetErr() {
        if (exChangeableAwardFragment != null) {
            exChangeableAwardFragment.refreshNetDataIfNetErr();

        }
        if (hasExChangeAwardFragment != null) {
            hasExChangeAwardFragment.refreshNetDataIfNetErr();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        ToastUtil.show("你点到了第" + position + "个");
    }

    /**
     * Only queues hide operations on the caller's transaction; the caller must commit it.
     */
    private void hideAllFgm(FragmentTransaction transaction) {
        if (exChangeableAwardFragment != null) {
            transaction.hide(exChangeableAwardFragment);
        }
        if (hasExChangeAwardFragment != null) {
            transaction.hide(hasExChangeAwardFragment);
        }
        tvExchangeAble.setSelected(false);
        tvHasChange.setSelected(false);
    }

    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads the path as a String URL with both memory and disk caching turned off, and
            // uses the same loading drawable as the placeholder and the error image; a path that
            // is not a String fails the cast.
            Glide.with(context).load((String) path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.bg_home_slide_show_loding).error(R.drawable.bg_home_slide_show_loding).into(imageView);
        }
    }

}
