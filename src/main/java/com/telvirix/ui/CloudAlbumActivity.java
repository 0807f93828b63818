/*
 * Shows a user's photo album as a three-column grid, loaded 20 items per page through
 * mRequest.getAlbumList. Refreshing resets pageIndex to 0, and load-more advances it only while
 * hasMore is set. The owner can add a photo: the chosen bitmap is written to one fixed file on
 * external storage, uploaded with QiniuUploader, and then saved through addAlbumImage. The owner
 * can also long-press to delete after confirming. Visitors can only view the full-size image.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.listener.OnItemClickListener;
import com.telvirix.listener.OnItemLongClickListener;
import com.telvirix.model.AlbumInfo;
import com.telvirix.model.User;
import com.telvirix.recycleradapter.AlbumAdapter;
import com.telvirix.refreshlayout.RefreshLayout;
import com.telvirix.upload.QiniuUploader;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.BottomDialog;
import com.telvirix.view.ShowBigAvatarDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人相册列表界面
 */
public class CloudAlbumActivity extends BaseActivity implements OnItemClickListener,OnItemLongClickListener, RefreshLayout.OnRefreshListener {

    private static final String EXTRA_UID = "uid";
    RecyclerView recyclerView;
	RefreshLayout refreshLayout;
	AlbumAdapter adapter;
	/**
	 * A zero-based page number that onRefresh resets to 0.
	 */
	int pageIndex;
	/**
	 * When false, onLoadMore stops requesting and shows a "no more data" toast.
	 */
	boolean hasMore;
    private String userId;
    private User currentUser;
    int pageSize = 20;
    private TextView rightTitleView;
    private boolean isBottomVisible;
    List<AlbumInfo> albums = new ArrayList<>();
    private String imagePath;
    private GridView gridView;
    boolean isSelf;

    public static void launch(Context context,String uid){
        Intent intent = new Intent(context, CloudAlbumActivity.class);
        intent.putExtra(EXTRA_UID,uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("gg", "oncreate");
        setContentView(R.layout.activity_cloud_album);
        currentUser = SessionController.getInstance(mContext).getUser();
        userId = getIntent().getStringExtra(EXTRA_UID);

        initViews();
    }

    private void initViews() {
        setBarTitle("相册");
        setBackClick();

        rightTitleView = (TextView) findViewById(R.id.tv_right_title);
        rightTitleView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshlayout);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // isOtherUsersAlbum compares integer ids, so ids that parse to the same number count as
        // the same user.
        isSelf = !isOtherUsersAlbum();
        refreshLayout.setOnRefreshListener(this);

        showWaitDialog();
        loadAlbums();
    }

	/**
	 * True when the album belongs to someone else; ids are compared as integers.
	 */
	final boolean isOtherUsersAlbum() {
		return StringUtils.toIntSafe(userId) != StringUtils.toIntSafe(currentUser.getUid());
	}

	private void loadAlbums() {
        // Requests page pageIndex with pageSize items; the result is handled by
        // CloudAlbumListCallback.
        mRequest.getAlbumList(userId, pageIndex, pageSize, new CloudAlbumListCallback(this));
    }


	/**
	 * Records which mode was requested, then opens a new bottom dialog each time.
	 */
	public void showBottomDialog(boolean isBottom) {
        isBottomVisible = isBottom;
        BottomDialog multiDialog = new BottomDialog(mContext);
        multiDialog.show();
    }

	@Override
	protected boolean hasNeedCut() {
		return false;
	}

	@Override
	protected void getBundleInfo(Bitmap bitmap) {
        // Each upload overwrites the same user_album_.jpeg file, and the path to it is rebuilt
        // separately on the next line.
        ImageUtils.saveBitmapToFile(Environment.getExternalStorageDirectory(), "user_album_.jpeg", bitmap);
        imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "user_album_.jpeg";
        showWaitDialog();
        QiniuUploader uploader = new QiniuUploader(mContext, mRequest);
        // The storage key is generated from the album owner's id and used for the upload.
        String key = uploader.generateImageKey(userId);
        uploader.upload(imagePath, key, new AlbumUploadCallback(this));
	}
	
	/**
	 * The new AlbumInfo carries only the uploaded key as its image URL; the save callback receives
	 * it.
	 */
	void addAlbumImage(String album_id, String key) {
		AlbumInfo albumImage = new AlbumInfo();
		albumImage.setImage_url(key);
		mRequest.saveAlbum(album_id, "", "", new AlbumImageSaveCallback(this, albumImage));
	}

	private void confirmDeleteAlbum(final AlbumInfo albumInfo) {
		new YSXDialogFragment.Builder(mContext).setContent("确定要删除吗?")
        				.setConfirmListener(new DeleteConfirmListener(this, albumInfo)).setCancelListener(new DeleteCancelListener(this)).build().createDialog(mContext, null, false).show();
	}
	
	/**
	 * Shows a wait dialog before the delete request; the callback receives the deleted item.
	 */
	final void deleteAlbum(AlbumInfo albumInfo) {
		showWaitDialog();
		mRequest.deleteAlbum(albumInfo.getAlbum_id(), new AlbumDeleteCallback(this, albumInfo));
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		loadAlbums();
	}

	@Override
	public void onLoadMore() {
		// Without more data, the loading footer is still closed so the indicator does not hang.
		if (hasMore) {
			pageIndex++;
			loadAlbums();
		} else {
			refreshLayout.finishLoadMore();
			ToastUtils.showToastByResId(mContext, R.string.no_more_data, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onItemClick(View view, int position) {
        if (!isOtherUsersAlbum()) {
            // For the owner, position == albums.size() is the extra slot after the last photo,
            // which opens the add dialog; with 5 photos, that is position 5.
            if (position == albums.size()) {
                showBottomDialog(false);
            } else {
                AlbumInfo albumInfo = albums.get(position);
                ShowBigAvatarDialog dialog = new ShowBigAvatarDialog(mContext);
                dialog.showAvatar(albumInfo.getImage_url());
            }
        }else{
            AlbumInfo albumInfo = albums.get(position);
            ShowBigAvatarDialog dialog = new ShowBigAvatarDialog(mContext);
            dialog.showAvatar(albumInfo.getImage_url());
        }
    }

	@Override
	public boolean onItemLongClick(View view, int position) {
		// Deletion is offered only to the owner, never on the add slot, and only for an album id
		// that is not 0. It returns true, so the long press is always consumed.
		if (!isOtherUsersAlbum() && position != albums.size()) {
			AlbumInfo albumInfo = albums.get(position);
			if (albumInfo != null && StringUtils.toIntSafe(albumInfo.getAlbum_id()) != 0) {
				confirmDeleteAlbum(albumInfo);
			}
		}
		return true;
	}
}
