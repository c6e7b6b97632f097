/* Stand-in for MagicIndicator (not served): a small working tab strip that follows a ViewPager. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** A line under the selected title. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint();
    private LinearLayout titles;
    private int position;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /**
     * Only the first colour is kept, unlike the library, which picks and blends colours from the
     * list page by page.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(LinearLayout titleContainer, int position) {
        this.titles = titleContainer;
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View title = titles == null ? null : titles.getChildAt(position);
        if (title != null) {
            canvas.drawRect(title.getLeft(), 0, title.getRight(), getHeight(), paint);
        }
    }
}
