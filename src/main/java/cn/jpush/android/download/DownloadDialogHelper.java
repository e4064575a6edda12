package cn.jpush.android.download;

/** Owner of a download confirm dialog (DownloadConfirmDialog keeps it; no member of it is used). */
public class DownloadDialogHelper {
}
