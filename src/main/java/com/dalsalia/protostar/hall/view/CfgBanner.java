package com.dalsalia.protostar.hall.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.QualifyingOpenedEvent;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.hall.util.LockUtil;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DensityUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The hall's module icons in pages. Page 0 (the main hall) starts with the main icons, the first
 * CenterFg.MAIN_COUNT modules drawn large (the second is the "Qualifying" one when there are
 * two), then small icons, four to a row; a page holds three rows. An icon shows its picture, name,
 * lock ("3天") and red tip. A tap opens its module, pops up a collection, toasts the unlock rule
 * of a locked one, or syncs the unlock of an opening one.
 */
public class CfgBanner extends FrameLayout {
    private static final int COLUMNS = 4, ROWS = 3;
    /** The page showing; 0 is the main hall. */
    public static int mPosition;
    private final ViewPager mViewPager;
    private final List<View> mPages = new ArrayList<>();
    private final List<View> mIcons = new ArrayList<>();
    private View mMainIv, mMainIvR;

    public CfgBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }
        });
    }

    /** Draws the icons anew; keepPage keeps the page showing, else page 0 shows. */
    public void setData(List<ModuleCfgItem> items, boolean keepPage) {
        mPages.clear();
        mIcons.clear();
        mMainIv = mMainIvR = null;
        Guide.getInst().iconReady = 0;
        int main = Math.min(CenterFg.MAIN_COUNT, items.size());
        LinearLayout page = newPage();
        LinearLayout row = newRow(page);
        for (int i = 0; i < items.size(); i++) {
            if (i == main || (i > main && row.getChildCount() == COLUMNS)) {
                if (i > main && page.getChildCount() == ROWS) page = newPage();
                row = newRow(page);
            }
            View icon = LayoutInflater.from(getContext()).inflate(R.layout.item_hall_icon, row, false);
            row.addView(icon, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (i < main) {
                int size = DensityUtils.dp2px(getContext(), 96);
                icon.findViewById(R.id.iv_icon).setLayoutParams(new FrameLayout.LayoutParams(size, size));
                if (i == 0) mMainIv = icon; else mMainIvR = icon;
            }
            mIcons.add(icon);
            bindIcon(icon, items.get(i), i < main ? new ImageUtil.CallBack() {
                @Override
                public void onFailed(ImageView imageView, int code) {
                }

                @Override
                public void onSuccess(ImageView imageView) {
                    Guide.getInst().iconReady++;
                }
            } : null);
            icon.setOnClickListener(v -> onIconClick(v, () -> onOpened(v)));
        }
        Guide.getInst().rLocked = mMainIvR != null && ((ModuleCfgItem) mMainIvR.getTag()).isLocked();
        int current = keepPage ? Math.min(mViewPager.getCurrentItem(), mPages.size() - 1) : 0;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(current, false);
        mPosition = current;
    }

    private LinearLayout newPage() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        mPages.add(page);
        return page;
    }

    private LinearLayout newRow(LinearLayout page) {
        LinearLayout row = new LinearLayout(getContext());
        page.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void onOpened(View icon) {
        bindState(icon);
        if (icon == mMainIvR && CenterFg.Qualifying) {
            EventBus.getDefault().post(new QualifyingOpenedEvent());
        }
    }

    /** Shows the item's picture, name, lock and red tip on an item_hall_icon view; the view keeps the item as its tag. */
    static void bindIcon(View icon, ModuleCfgItem item, ImageUtil.CallBack callBack) {
        icon.setTag(item);
        ((TextView) icon.findViewById(R.id.tv_name)).setText(item.getName());
        bindState(icon);
        ImageView iv = icon.findViewById(R.id.iv_icon);
        ImageUtil.onLoadDrawable(icon.getContext(), item, true, iv, GlideLoader.getInstance(), callBack);
        if (item.getAction() != null) {
            item.getAction().doAction(iv);
        }
    }

    static void bindState(View icon) {
        ModuleCfgItem item = (ModuleCfgItem) icon.getTag();
        LockUtil.getInstance().applyLock(item);
        TextView lock = icon.findViewById(R.id.tv_lock);
        lock.setVisibility(item.isLocked() ? VISIBLE : GONE);
        lock.setText(item.isOpening() ? icon.getContext().getString(R.string.hall_unlocking) : item.getLockText());
        TextView red = icon.findViewById(R.id.tv_red);
        int num = item.getRednum();
        red.setVisibility(!item.isLocked() && item.isRedtip() ? VISIBLE : GONE);
        red.setText(num > 0 ? String.valueOf(num) : num == 0 ? "NEW" : "");
    }

    /** A tap on an icon (of the hall or of a folder); onOpened runs when an opening module's unlock is synced. */
    static void onIconClick(View icon, Runnable onOpened) {
        ModuleCfgItem item = (ModuleCfgItem) icon.getTag();
        Context context = icon.getContext();
        if (item.isOpening()) {
            LockUtil.getInstance().open(item, onOpened);
        } else if (item.isLocked()) {
            ToastUtils.showToast(context, context.getString(R.string.hall_lock_tip, item.getToastLockText()));
        } else {
            if (item.isRedtip()) {
                item.setRedtiped();
                bindState(icon);
            }
            if (item.IsCollection() && context instanceof HomeActivity) {
                ((HomeActivity) context).popFolder(icon, item);
            } else {
                AppUtil.onModuleEvent(context, item);
            }
        }
    }

    /** Locks and red tips drawn again, e.g. after the banner above changed. */
    public void onShowCenterBanner() {
        for (View icon : mIcons) bindState(icon);
    }

    /** The hall is showing: locks and red tips drawn again, and opening modules synced. */
    public void onPageSelected() {
        for (View icon : mIcons) {
            bindState(icon);
            if (((ModuleCfgItem) icon.getTag()).isOpening()) {
                LockUtil.getInstance().open((ModuleCfgItem) icon.getTag(), () -> onOpened(icon));
            }
        }
    }

    /** The main icons loaded again (their pictures may have changed). */
    public void switchMainIcon() {
        for (View icon : new View[]{mMainIv, mMainIvR}) {
            if (icon != null) bindIcon(icon, (ModuleCfgItem) icon.getTag(), null);
        }
    }

    /** Whether the second main icon has reached its unlock and waits for it to be synced. */
    public boolean haveGuideQualifyingR() {
        if (mMainIvR == null) return false;
        bindState(mMainIvR);
        return ((ModuleCfgItem) mMainIvR.getTag()).isOpening();
    }

    public int[] getMainIvLocationOnScreen() {
        int[] location = new int[2];
        if (mMainIv != null) mMainIv.getLocationOnScreen(location);
        return location;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public View getMainIv() {
        return mMainIv;
    }

    public View getMainIvR() {
        return mMainIvR;
    }
}
