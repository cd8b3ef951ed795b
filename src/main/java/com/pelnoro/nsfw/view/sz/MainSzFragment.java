/*
 * Drives the settings tab, which has a grid with two cells (check for updates and open the feature
 * guide), and runs the update flow that follows. Tapping the check cell shows a loading dialog and
 * runs an UpdateTask. onSuccess compares the fetched UpdateInfo with the installed app and either
 * reports that it is current or asks through a confirm dialog. Accepting starts
 * versionChecker.download, whose completion returns as taskId 30002 and calls startUpdate.
 * onAlertResult dispatches dialog buttons by dialog id, and a task failure shows an error that
 * finishes the host activity once it is closed.
 */
package com.pelnoro.nsfw.view.sz;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.pelnoro.nsfw.UpdateInfo;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.AbsMainFragment;
import com.pelnoro.nsfw.common.NewsMxActivity;
import com.pelnoro.nsfw.common.IconGridCell;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.nsfwlib.model.NewsItem;
import com.pelnoro.nsfwlib.task.UpdateTask;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.ui.TaskListener;
import com.pelnoro.update.VersionChecker;

import wyp.library.task.ResultListener;
import wyp.library.ui.vc.RowLayoutBuilder;
import wyp.library.ui.view.GridCell;
import wyp.library.ui.view.ItemClickListener;
import wyp.library.util.AppInfoUtil;
import wyp.library.util.DensityUtil;

public class MainSzFragment extends AbsMainFragment implements FragmentResultListener, TaskListener, ResultListener,
        ItemClickListener {

    @Override
    public final Object createView() {
        return R.layout.base_grid_layout;
    }

    @Override
    public final void setupViews() {
        super.setTitle("设置");
        navBar.backButton.setVisibility(View.GONE);

        gridLayout = new RowLayoutBuilder((ScrollView) super.findView(R.id.gridView));
        gridLayout.verticalDividerColor = getResources().getColor(R.color.grid_line);
        gridLayout.horizontalDividerColor = getResources().getColor(R.color.grid_line);
        gridLayout.verticalDividerWidth = DensityUtil.dipToPx(hostActivity, 1f);
        gridLayout.horizontalDividerHeight = DensityUtil.dipToPx(hostActivity, 1f);

        IconGridCell item = IconGridCell.create(hostActivity, R.drawable.grid_jcgx_normal, R.drawable.grid_jcgx_normal, "检测更新");
        // Tag 1001 is also the taskId that onSuccess treats as the update-check result.
        item.setTag(1001);
        gridLayout.addItem(item);

        item = IconGridCell.create(hostActivity, R.drawable.grid_jbgnjs_normal, R.drawable.grid_jbgnjs_normal, "基本功能介绍");
        // Tag 1004 only selects the guide activity in onItemClick and is never used as a task id.
        item.setTag(1004);
        gridLayout.addItem(item);

        // Each cell is a third of the screen width, so 1080 px gives 360 px.
        final int width = DensityUtil.getScreenWidth(hostActivity) / 3;
        gridLayout.layoutItems(width, this, 1, 1, 1);

        // 版本更新
        versionChecker = new VersionChecker(hostActivity);
    }

    /**
     * Created in setupViews, so it stays null until then. onSuccess and onAlertResult both
     * use it.
     */
    VersionChecker versionChecker;

    @Override
    public final void onItemClick(GridCell cell) {
        // There is no default case, so a tag other than 1001 or 1004 does nothing.
        switch ((Integer) cell.getTag()) {
            case 1001:// 检测更新
                // This loading dialog is closed in onSuccess or onFailure.
                LoadingDialog.show(hostActivity, -11);
                // A new UpdateTask is created on every tap, and it reports back through onSuccess
                // or onFailure on this fragment.
                new UpdateTask(this).execute();
                break;
            case 1004:// 基本功能介绍
                startActivity(new Intent(hostActivity, SzGuideActivity.class));
                break;
        }
    }


    @Override
    public final void onFragmentResult(BaseFragment fragment, Object data) {
        // Every result is cast to NewsItem, whichever fragment sent it.
        startActivity(NewsMxActivity.createIntent(hostActivity, (NewsItem) data));
    }

    @Override
    public final void onSuccess(int taskId, Object data) {
        // Dismissed first, so any successful task, the download included, clears the spinner
        // before a dialog appears.
        LoadingDialog.dismiss();
        if (taskId == 1001) {
            // checkVersion is given the server's updateRequired flag and versionCode. Only -1
            // counts as up to date, and any other value offers the update.
            int result = VersionChecker.checkVersion(hostActivity,
                    UpdateInfo.updateRequired,
                    UpdateInfo.versionCode);

            if (result == -1) {
                // The listener is null, so closing this notice never reaches onAlertResult and the
                // activity stays open, unlike the -1 error dialog from onFailure.
                AlertHelper.prepare(hostActivity, -1, null);

                AlertHelper.show("提示", "已是最新版本，无需更新，感谢您的关注", "确定");
            } else {
                // Dialog id 20014 routes the button press back to onAlertResult, where button 1
                // starts the download.
                AlertHelper.prepare(hostActivity, 20014, this);
                // Puts the installed version name next to UpdateInfo.versionCode, so the user sees
                // both before choosing.
                AlertHelper.showConfirm("软件更新","当前版本："+ AppInfoUtil.getVersionName(getActivity())+"\n    发现新版本："
                                + UpdateInfo.versionCode,
                        "暂不更新",
                        "更新");
            }
        } else if (taskId == 30002) {
            LoadingDialog.dismiss();
            // Runs only after the download reports success, and it relies on versionChecker having
            // been created in setupViews.
            versionChecker.startUpdate();
        }
    }

    @Override
    public final void onFailure(int taskId, Object data) {
        LoadingDialog.dismiss();
        // Dialog id -1 with this as listener, so closing the error message finishes the host
        // activity through onAlertResult.
        AlertHelper.prepare(hostActivity, -1, this);
        // Only a ServerError has its own message shown. Any other failure object, null included,
        // gets the generic text.
        if (data instanceof ServerError) {
            AlertHelper.show("提示", ((ServerError) data).getMessage(), "确定");
        } else
            AlertHelper.show("提示", "发现一个异常", "确定");
    }

    @Override
    public final void onAlertResult(int dialogId, int button) {
        if (dialogId == -1) {
            // Reached only from the onFailure error dialog, since the up-to-date notice shares id
            // -1 but was prepared without a listener.
            hostActivity.finish();
        } else if (dialogId == 20014 && button == 1) {
            // This dialog stays up until onSuccess receives taskId 30002 and hands off to
            // versionChecker.startUpdate.
            LoadingDialog.show(hostActivity, -1);
            versionChecker.download(this, UpdateInfo.downloadUrl, UpdateInfo.apkName);
        }
    }

    /**
     * Built in setupViews and null until then.
     */
    private RowLayoutBuilder gridLayout;
}
