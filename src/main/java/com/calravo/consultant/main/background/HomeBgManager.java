package com.calravo.consultant.main.background;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.download.Downloader;
import com.calravo.consultant.main.domain.HomeBgData;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.LogUtils;
import com.calravo.core.utils.text.StringUtils;

import java.io.File;

import okhttp3.Call;

public class HomeBgManager {

    private static final String TAG = HomeBgManager.class.getSimpleName();

    /**
     * A null data clears both the image file and the stored md5, so no background is shown. A
     * non-current image is cleared the same way before the download, so a failed download leaves
     * no stale file; one outside its display window is cleared and not downloaded.
     */
    public void updateBackground(final HomeBgData data){
        if (data == null){
            FileUtils.deleteFile(AppApplication.getAppContext(), getBackgroundPath());
            AppComponentHolder.getInstance().getPreferences().putString("home_bg_md5", "");
        } else {
            if (!isCurrentBackground(data)){
                FileUtils.deleteFile(AppApplication.getAppContext(), getBackgroundPath());
                AppComponentHolder.getInstance().getPreferences().putString("home_bg_md5", "");
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime <= data.getEndTime() && currentTime >= data.getStartTime()){
                    downloadBackground(data);
                }
            }
        }
    }

    // The stored image is current only inside its display window and when the saved md5 ends with the image md5
    private boolean isCurrentBackground(HomeBgData data){
        boolean isCurrentBackground = false;
        if (data != null && !StringUtils.isEmpty(data.getImgMd5())){
            // Converted to seconds because the start and end times are compared as seconds.
            long currentTime = System.currentTimeMillis() / 1000;
            if (currentTime <= data.getEndTime() && currentTime >= data.getStartTime()){
                String oldMd5 = AppComponentHolder.getInstance().getPreferences().getString("home_bg_md5", "");
                // endsWith, not equals, so a stored value with a prefix still matches; case is
                // ignored on both sides.
                if (oldMd5.toLowerCase().endsWith(data.getImgMd5().toLowerCase())){
                    isCurrentBackground = true;
                }
            }
        }
        return isCurrentBackground;
    }

    /**
     * Nothing happens for a null data or an empty URL. The md5 is saved only after a successful
     * download, so a crash mid-download leaves the md5 empty and the next update fetches again.
     */
    public void downloadBackground(final HomeBgData data){
        if (data != null && !StringUtils.isEmpty(data.getImgUrl())){
            String tempDir = FileUtils.getStoragePath(AppApplication.getAppContext()) + "homebg";
            Downloader.download(data.getImgUrl(), tempDir, "home_bg.jpg", new Downloader.DownloadListener() {
                @Override
                public void onSuccess(File response, int id) {
                    LogUtils.info(TAG, "bg_img download success");
                    if (data != null){
                        AppComponentHolder.getInstance().getPreferences().putString("home_bg_md5", data.getImgMd5());
                    }
                }

                @Override
                public void onFailure(Call call, Exception e, int id) {
                    LogUtils.warn(TAG, "bg_img download failed");
                }
            });
        }
    }

    /**
     * Must match the directory and file name used by downloadBackground, or the deleted and shown
     * file differ from the downloaded one.
     */
    public static String getBackgroundPath(){
        return FileUtils.getStoragePath(AppApplication.getAppContext()) + "homebg" + File.separator + "home_bg.jpg";
    }
}
