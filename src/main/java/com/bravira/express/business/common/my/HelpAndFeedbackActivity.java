/*
 * Collects feedback text of up to 500 characters, plus pictures from the gallery, and submits both
 * through the view model. The picture grid is backed by an AddPicAdapter whose data starts with
 * one type-1 "add" tile. Tapping that tile opens the gallery, and each successful pick appends a
 * type-2 entry that holds the compressed image path. On commit, only the type-2 paths are gathered
 * and sent with the text to commitSuggest, and the screen closes once the view model's feedBack
 * value turns non-null. registerListener and loadData both rely on the views and the adapter that
 * initResource creates.
 */
package com.bravira.express.business.common.my;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.TakePhotoActivity;
import com.bravira.express.business.common.my.adapter.AddPicAdapter;
import com.bravira.express.business.common.my.model.PicInfoEntity;
import com.bravira.express.business.common.my.viewModel.HelpFeedbackVM;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;

/**
 * 帮助与反馈
 */
public class HelpAndFeedbackActivity extends TakePhotoActivity<HelpFeedbackVM> implements
        TakePhoto.TakeResultListener, InvokeListener {
    private EditText edtSuggest;
    private AddPicAdapter addPicAdapter;
    private RecyclerView rlvPic;
    private TextView tvCount;
    private TextView tvCommit;
    private int opreate;
    private int currentPicPosition;

    /**
     * Seed list for the grid: loadData puts the add tile in it and hands it to the adapter.
     */
    private List<PicInfoEntity> picList;

    @Override
    public String activityTitle() {
        return getString(R.string.helpAndBack);
    }

    @Override
    public void initResource() {
        edtSuggest = findViewById(R.id.help_edtSuggest);
        rlvPic = findViewById(R.id.help_rlvPic);
        tvCount = findViewById(R.id.help_tvCount);
        tvCommit = findViewById(R.id.help_tvCommit);
        // Created with no data; loadData adds the add tile and attaches the adapter to the grid.
        addPicAdapter = new AddPicAdapter(null);
        picList = new ArrayList<>();
    }

    @Override
    public void registerListener() {
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 marks a picked photo, while the type-1 add tile has a null path and is
                // skipped, so [add, photo A, photo B] yields two paths.
                List<PicInfoEntity> data = addPicAdapter.getData();
                ArrayList<String> picPaths = new ArrayList<>();
                for (PicInfoEntity datum : data) {
                    if (datum.getType() == 2) {
                        picPaths.add(datum.getPath());
                    }
                }
                String content = edtSuggest.getText().toString();
                viewModel.commitSuggest(content, picPaths);
            }
        });
        edtSuggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length, so 12 characters reads "12/500".
                String word = s.length() + "/500";
                tvCount.setText(word);
                // Longer text is replaced by its first 500 characters; setText fires
                // afterTextChanged again, and that nested call sets the counter to "500/500".
                if (s.length() > 500) {
                    edtSuggest.setText(s.toString().toCharArray(), 0, 500);
                }
                // Commit is enabled only while the text is non-empty; pictures alone do not enable
                // it.
                tvCommit.setEnabled(s.length() != 0);
            }
        });
        addPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PicInfoEntity picInfoEntity = addPicAdapter.getData().get(position);
                // only the "add" item opens the gallery
                if (picInfoEntity.getType() != 2) {
                    // Tapping a photo that was already picked does nothing.
                    getTakePhoto().onPickFromGallery();
                }
            }
        });

        viewModel.feedBack.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any non-null value, true or false, closes the screen.
                if (aBoolean == null) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        // Type 1 with a null path and a drawable id is the add tile, and it stays the first entry
        // until photos push it out.
        picList.add(new PicInfoEntity(1, null, R.drawable.ic_add_pic));
        addPicAdapter.addData(picList);
        // Three cells per row, so the maximum of six items fills two rows.
        rlvPic.setLayoutManager(new GridLayoutManager(HelpAndFeedbackActivity.this, 3));
        rlvPic.setAdapter(addPicAdapter);
    }

    @Override
    public HelpFeedbackVM initViewModel() {
        return createViewModel(HelpAndFeedbackActivity.this, HelpFeedbackVM.class);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Stores the path of the compressed copy of the picked image.
        String path = result.getImage().getCompressPath();
        // With [add, p1..p5] (six entries), the sixth pick removes index 0, the add tile, and then
        // appends p6, giving [p1..p6]. With no add tile left, the gallery can no longer be opened.
        if (addPicAdapter.getData().size() == 6) {
            addPicAdapter.remove(0);
        }
        addPicAdapter.addData(new PicInfoEntity(2, path, -1));
    }

    /**
     * A failed pick leaves the grid unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * A cancelled pick leaves the grid unchanged.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_help_and_feedback;
    }
}
