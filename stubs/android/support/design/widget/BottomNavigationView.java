// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.WeltaLix.poetassistant.R;

/**
 * Stand-in for the design library's bottom navigation: a row with one tappable title for each
 * item of the menu that its layout names (app:menu); a tap is reported to the listener.
 */
public class BottomNavigationView extends LinearLayout {

    /** The item-selected listener. */
    public interface a {
        boolean a(MenuItem item);
    }

    private final Menu menu;
    private a listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.menu});
        int menuId = array.getResourceId(0, 0);
        array.recycle();
        menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuId, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            title.setId(item.getItemId());
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.a(item);
                    }
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnNavigationItemSelectedListener(a listener) {
        this.listener = listener;
    }
}
