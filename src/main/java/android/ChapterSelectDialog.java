/*
 * Shows a book's chapters in a vertical list inside a dialog, with the cover above and a "more"
 * button. The caller sets the cover, the chapters with the selected id, and the listener. Picking
 * a chapter or pressing "more" dismisses the dialog first and then calls the listener, so the
 * listener is free to open another screen.
 */
package android;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.global.car.cartoon.adapter.CartoonChaptersDialogAdapter;
import com.global.car.cartoon.entity.Chapter;
import com.global.car.model.AppLinerLayoutManager;
import com.multiply.stylist.scabrous.R;

import java.util.List;

/**
 * The whole chapter list of a book under its cover, with a "more chapters" button. Either choice
 * closes the dialog and goes to the listener.
 */
public class ChapterSelectDialog extends Dialog {

    public interface ChapterSelectListener {
        void onChapterSelected(Chapter chapter, int index);

        void onMoreClicked();
    }

    public final CartoonChaptersDialogAdapter adapter;
    /**
     * May stay null, and both click paths check it before calling.
     */
    public ChapterSelectListener listener;

    public ChapterSelectDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_chapter_select);
        // The adapter starts with no data; setChapters fills it later.
        adapter = new CartoonChaptersDialogAdapter(null, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A click is passed on only when a listener is set and the clicked row's tag holds
                // a Chapter; otherwise the dialog stays open.
                if (listener != null && view.getTag() instanceof Chapter) {
                    dismiss();
                    listener.onChapterSelected((Chapter) view.getTag(), position);
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.dialog_chapter_recycler);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.dialog_chapter_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // "More" dismisses the dialog even when no listener is set.
                if (listener != null) {
                    listener.onMoreClicked();
                }
            }
        });
    }

    public void setCover(String cover) {
        ImageLoader.getInstance().load(findViewById(R.id.dialog_chapter_cover), cover);
    }

    public void setChapters(List<Chapter> chapters, String selectedId) {
        // The selected id is set before the new data, because setNewData redraws the rows and each
        // row can then mark the selected chapter.
        adapter.setSelectedId(selectedId);
        adapter.setNewData(chapters);
    }

    public void setListener(ChapterSelectListener listener) {
        this.listener = listener;
    }
}
