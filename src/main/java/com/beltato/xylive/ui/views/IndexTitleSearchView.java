package com.beltato.xylive.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beltato.xylive.R;
import com.beltato.xylive.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索标题栏
 * The search box R.id.indexTitleSearchEditText and the cancel button R.id.indexTitleSearchCancel;
 * the activity sets their listeners. When the user clears the box, SearchCityTextEmptyEvent is
 * posted, so the city tab shows its hot cities again.
 */
public class IndexTitleSearchView extends LinearLayout {

    private EditText searchEditText;

    public IndexTitleSearchView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // Fills the toolbar it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(getContext()).inflate(R.layout.index_title_search_view, this, true);
        // The box is kept for setHintText. The layout must hold an EditText with this id, or the
        // cast fails.
        searchEditText = (EditText) findViewById(R.id.indexTitleSearchEditText);
        // The watcher stays for the view's whole life. It posts to the default EventBus, so only a
        // subscriber registered there hears that the box was emptied.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the change that empties the box counts, not every edit of an empty one.
                if (s.length() == 0 && before > 0) {
                    EventBus.getDefault().post(new Event.SearchCityTextEmptyEvent());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The hint shows only while the box is empty.
     */
    public void setHintText(String hintText) {
        searchEditText.setHint(hintText);
    }
}
