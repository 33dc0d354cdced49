// Stand-in for androidx.viewpager:viewpager ViewPager: shows the adapter's current page, one at a time.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private PageTransformer pageTransformer;
    private PagerAdapter adapter;
    private Object currentPage;
    private int currentItem;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // The old page is dropped without a destroyItem call, unlike ViewPager, which destroys the
        // old adapter's items first.
        currentPage = null;
        removeAllViews();
        setCurrentItem(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentItem = item;
        currentPage = adapter.instantiateItem(this, item);
        if (pageTransformer != null) {
            for (int i = 0; i < getChildCount(); i++) {
                // Every page gets position 0 here, while ViewPager passes each page's offset from
                // the current one.
                pageTransformer.transformPage(getChildAt(i), 0f);
            }
        }
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        pageTransformer = transformer;
        setCurrentItem(currentItem);
    }

    /** Only the current page is ever built, so there are no off-screen pages to keep. */
    public void setOffscreenPageLimit(int limit) {
    }
}
