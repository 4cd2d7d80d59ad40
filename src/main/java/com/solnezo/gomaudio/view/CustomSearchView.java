/*
 * Restyles the androidx SearchView at construction. It sets the text size and colors, makes the
 * text field full height, sets a cursor drawable by reflection, removes the search hint icon and
 * gives custom backgrounds to the plate, clear button and submit area. Public setters later change
 * these pieces by looking up the child views by id. Reflection and lookup failures are caught and
 * ignored, leaving the stock look.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.DisplayUtil;

import java.lang.reflect.Field;

public class CustomSearchView extends SearchView {
    private ImageView mSearchHintIcon;

    public CustomSearchView(Context context) {
        super(context);
        initView();
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (isInEditMode()) {
            return;
        }

        // search_src_text is the query field's id. There is no null check here, so a layout
        // without that view throws at this point.
        SearchAutoComplete text = findViewById(R.id.search_src_text);

        // 텍스트 사이즈 지정
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // 텍스트 색상 지정
        text.setTextColor(getResources().getColor(R.color.white_100_ffffff));
        text.setHintTextColor(getResources().getColor(R.color.white_50_80ffffff));

        ViewGroup.LayoutParams param = text.getLayoutParams();
        // Full height makes the text field fill the plate vertically.
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        text.setLayoutParams(param);

        try {
            // This writes TextView's private cursor drawable resource field. If the field cannot
            // be found or set, the default cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(text, R.drawable.g20_white_cursor);
        } catch (Exception e) {
            // nothing
        }

        // 돋보기 아이콘 안보이기
        try {
            // Reads SearchView's private hint icon and detaches it from its parent instead of only
            // hiding it.
            Field searchHintIcon = SearchView.class.getDeclaredField("mSearchHintIcon");
            searchHintIcon.setAccessible(true);

            ImageView iconView = (ImageView) searchHintIcon.get(this);
            iconView.setVisibility(GONE);
            ((ViewGroup) iconView.getParent()).removeView(iconView);

        } catch (Exception e) {
            // nothing
        }

        // 밑줄 조정
        try {
            View plate = findViewById(R.id.search_plate);
            if (plate != null) {
                plate.setBackgroundResource(R.drawable.g20_searchview_textfield);
            }
            /* 제거 버튼  */
            ImageView clear = findViewById(R.id.search_close_btn);
            if (clear != null) {
                clear.setImageResource(R.drawable.g20_btn_search_white);
            }

            View submitArea = findViewById(R.id.submit_area);
            if (submitArea != null) {
                submitArea.setBackgroundResource(R.drawable.g20_searchview_textfield);
            }
        } catch (Exception e) {
            // nothing
        }

    }

    /**
     * Caches the view found by the id search_mag_icon in this class's own field. Any failure, such
     * as no view with that id, is printed and otherwise ignored.
     */
    public void setSearchHintIconEnabled(boolean enabled) {
        try {
            if (mSearchHintIcon == null) {
                mSearchHintIcon = findViewById(R.id.search_mag_icon);
            }
            if (enabled) {
                mSearchHintIcon.setVisibility(VISIBLE);
            } else {
                mSearchHintIcon.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setSearchButtonImageResource(int resId) {
        try {
            // Does nothing until setSearchHintIconEnabled has filled the cache.
            if (mSearchHintIcon != null) {
                mSearchHintIcon.setImageResource(resId);
            }
        } catch (Exception e) {

        }
    }

    public void setTextColor(int color) {
        SearchAutoComplete text = findViewById(R.id.search_src_text);
        text.setTextColor(color);

        // cursor 안깨지게 하기
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(text, R.drawable.g20_white_cursor);
        } catch (Exception e) {
            // nothing
        }
    }

    public void setHintTextColor(int color) {
        SearchAutoComplete text = findViewById(R.id.search_src_text);
        // hint 색상 지정
        text.setHintTextColor(color);

    }

    public void setClearButtonImageResource(int resId) {
        try {
            ImageView clear = findViewById(R.id.search_close_btn);
            if (clear != null) {
                clear.setImageResource(resId);
                // Sets the right padding of the clear button's parent to minus the value
                // DisplayUtil.getDimensionToPixel returns for 5.0f. The other three paddings are
                // kept.
                if ((clear.getParent() != null) && (clear.getParent() instanceof View)) {
                    View parent = (View) clear.getParent();
                    parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(),
                                      -DisplayUtil.getDimensionToPixel(getContext(), 5.0f), parent.getPaddingBottom());
                }
            }
        } catch (Exception e) {
            // nothing
        }
    }

    public void setUnderlineEnabled(boolean enabled) {
        try {
            View plate = findViewById(R.id.search_plate);
            if (plate != null) {
                // Disabling swaps in a transparent background rather than clearing it, so the
                // plate always keeps a drawable.
                if (enabled) {
                    plate.setBackgroundResource(R.drawable.g20_searchview_textfield);
                } else {
                    plate.setBackgroundResource(R.drawable.transparent);
                }
            }
        } catch (Exception e) {
            // nothing
        }

    }
}
