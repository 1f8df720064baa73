/*
 * Shows check images for a list of history items one at a time. The user steps between checks with
 * the arrow buttons or a fling, and switches between front and back when two sides exist. The list
 * comes from AppState and position indexes into it. showErrorAlert builds and starts an image
 * request for the item at position, and showPendingError refreshes the counter, the amount and
 * date line and the arrow states. resetErrorButtons, called from onPendingRefresh, after
 * recreation and on side toggles, reads the side names from the CheckImageDataContainer in
 * AppState. It decodes the matching local file to at most 1024 pixels per side and displays it.
 * Cached image files are deleted on back, on navigating away, and on dialog button 103.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.components.checkimageview.FlingListener;
import com.banking.components.checkimageview.ImageViewTouch;
import com.banking.components.checkimageview.OnSingleTapListener;
import com.banking.controller.SessionFragment;
import com.banking.model.datacontainer.CheckImageDataContainer;
import com.banking.model.datacontainer.checkimage.CheckImageData;
import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.model.request.beans.CheckImageInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckImageDisplayFragment extends SessionFragment implements
    View.OnClickListener, FlingListener, OnSingleTapListener {

    /**
     * Zero-based index into historyItems; showPrevious and showNext keep it between 0 and size -
     * 1.
     */
    private int position;
    private String accountId;
    private String checkNumber;
    /**
     * -1 until a side is chosen, 1 for the first image entry and 2 for the second;
     * resetErrorButtons turns -1 into 1 when two sides exist.
     */
    private int checkSide = -1;
    /**
     * Static, so it is shared by all instances and is reassigned from AppState in each
     * onActivityCreated.
     */
    private static List<HistoryItem> historyItems;
    private ImageViewTouch imageView;
    /**
     * True while the top and bottom bars are hidden; toggleControls flips it together with their
     * visibility.
     */
    private boolean controlsHidden = true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        imageView = (ImageViewTouch) findViewSafe(R.id.img_checkImage);
        imageView.setOnFlingNotificationListener(this);
        imageView.setOnSingleTapListener(this);
        historyItems = AppState.getInstance().historyItems;

        // On first creation the image for the starting check is requested; after recreation the
        // restored state is shown through resetErrorButtons without a new request.
        if (savedInstanceState == null) {
            final Intent intent = getHostIntent();
            // Defaults to the first check when the intent carries no position.
            position = intent.getIntExtra("KEY_POSITON", 0);
            accountId = intent.getStringExtra("Account identifier");
            showErrorAlert();
        }
        else {
            position = savedInstanceState.getInt("KEY_CURRENT_CHECK_POSITION");
            accountId = savedInstanceState.getString("KEY_ACCOUNT_ID");
            checkSide = savedInstanceState.getInt("KEY_CEHCK_SIDE");
            checkNumber = savedInstanceState.getString("KEY_CHECK_NUMBER");
            resetErrorButtons();
        }
        bindNavButtons();
        // Runs in both branches so the counter, details and arrow states always match position.
        showPendingError();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.check_display_layout, null);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // These four values are exactly what onActivityCreated reads back after recreation.
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_CURRENT_CHECK_POSITION", position);
        outState.putString("KEY_ACCOUNT_ID", accountId);
        outState.putInt("KEY_CEHCK_SIDE", checkSide);
        outState.putString("KEY_CHECK_NUMBER", checkNumber);
    }

    public void bindNavButtons() {
        final ImageButton leftButton = (ImageButton) findViewSafe(R.id.imgBtn_left);
        leftButton.setOnClickListener(this);
        final ImageButton rightButton = (ImageButton) findViewSafe(R.id.imgBtn_right);
        rightButton.setOnClickListener(this);
    }

    /**
     * Updates the check counter, the check details and the navigation buttons for the current check.
     */
    private void showPendingError() {
        // position must lie within historyItems, otherwise get throws.
        final HistoryItem currentItem = historyItems.get(position);
        final TextView txtOfChks = (TextView) findViewSafe(R.id.txt_chkNumber);
        final String totalChecks = String.valueOf(historyItems.size());
        // For example position 0 in a list of 5 items passes "1" and "5" to the counter string.
        txtOfChks.setText(AppUtils.getFormattedString(R.string.Txt_chk_image_number, String.valueOf(position + 1), totalChecks));

        Date d = null;

        try {
            d = DateFormatter.parseIso8601(currentItem.getTransactionDate(), "yyyy-MM-dd");
            final TextView txtDate = (TextView) findViewSafe(R.id.txt_chkDetail);

            String chkDetail = AppUtils.formatCurrency(currentItem.getAmount());
            

            // Debits get a leading minus; the line then reads amount, " | ", the posted label in
            // landscape only, and the date in "MMM dd, yyyy" form.
            if (!currentItem.getCreditTransaction()) {
            	chkDetail = "-" + AppUtils.formatCurrency(currentItem.getAmount());
            }
            chkDetail = chkDetail + " | ";

            if (AppUtils.isLandscape()) {
                chkDetail = chkDetail + AppUtils.getStringResource(R.string.Txt_chk_posted) + " ";
            }
            // Locale.US keeps the month abbreviations in English whatever the device locale.
            final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
            chkDetail = chkDetail + sdf.format(d);
            txtDate.setText(chkDetail);
        }
        catch (final ParseException pe) {
            new StringBuilder("ParseException: ").append(pe.getMessage());
            AppUtils.checkLoggingEnabled();
        }

        final ImageButton leftButton = (ImageButton) findViewSafe(R.id.imgBtn_left);
        // The left arrow is enabled only when a previous check exists.
        if (position > 0) {
            leftButton.setEnabled(true);
        }
        else {
            leftButton.setEnabled(false);
        }

        final ImageButton rightButton = (ImageButton) findViewSafe(R.id.imgBtn_right);
        // size is the last valid index, so a single-item list disables both arrows.
        final int size = historyItems.size() - 1;
        if (position < size) {
            rightButton.setEnabled(true);
        }
        else {
            rightButton.setEnabled(false);
        }
    }

    /**
     * Requests the image of the current check.
     */
    private void showErrorAlert() {
        // Fills the request from the item at position plus the account id from the intent and the
        // user name from AppState.
        final CheckImageInfoObj checkImgObj = new CheckImageInfoObj();
        final HistoryItem currentItem = historyItems.get(position);

        Date d = null;
        try {
            d = DateFormatter.parseIso8601(currentItem.getTransactionDate(), "yyyy-MM-dd");
        }
        catch (final ParseException pe) {
            new StringBuilder("ParseException: ").append(pe.getMessage());
            AppUtils.checkLoggingEnabled();
        }
        // Kept in the field so onSaveInstanceState can store it.
        checkNumber = currentItem.getCheckNumber();
        checkImgObj.setAccountId(accountId);
        checkImgObj.setAccoutIdType("IB");
        checkImgObj.setCheckNumber(checkNumber);
        checkImgObj.setCheckImageIdentifier(currentItem.getCheckImageIdentifier());
        checkImgObj.setTransactionDate(DateFormatter.formatIsoDate(d));
        checkImgObj.setUserId(AppState.getInstance().username);

        startRequest(checkImgObj);
    }

    @Override
    public final void onPendingRefresh() {
        super.onPendingRefresh();
        // A refreshed check starts on side 1: toggleCheckSide turns 2 into 1 and loads that side,
        // and resetErrorButtons then loads it once more.
        if (checkSide == 2)
            toggleCheckSide();
        resetErrorButtons();
    }

    @Override
    public final void onDialogResult(final int button) {
        // Button 103 deletes the cached image files and clears the pending dialog; every other
        // button is left to the superclass.
        if (button == 103) {
            clearCachedFiles();
            clearPendingDialog();
        }
        else {
            super.onDialogResult(button);
        }
    }

    /**
     * Loads the currently selected side of the check image into the image view.
     */
    private void resetErrorButtons() {
        clearPendingDialog();

        // A null container leaves the image view untouched.
        final CheckImageDataContainer container = (CheckImageDataContainer) AppState.getInstance().getDataContainer(
                CheckImageDataContainer.class.getName());

        if (container != null) {
            final List<CheckImageData> checkDataList = container.getCheckImageDataList();

            final TextView textView = (TextView) findViewSafe(R.id.txt_chkSide);
            final RelativeLayout checkSideLayout = (RelativeLayout) findViewSafe(R.id.chkSideParent);

            File checkFile = null;
            // Frees the previous bitmap before a new one is decoded.
            imageView.recycle();
            // Two or more entries show the side toggle and use checkSide; exactly one hides the
            // toggle; none leaves checkFile null so nothing loads.
            if (checkDataList.size() > 1) {
                if (checkSide == -1) {
                    checkSide = 1;
                }

                checkSideLayout.setVisibility(View.VISIBLE);
                checkSideLayout.setOnClickListener(this);

                switch (checkSide) {
                case 1:
                    // The file is looked up by the lowercased image side, the same name
                    // clearCachedFiles passes to deleteFile.
                    checkFile = getFilePath(checkDataList.get(0).getImageSide().toLowerCase());
                    // Side 1 shows the first image and offers the back; side 2 shows the second
                    // and offers the front.
                    textView.setText(R.string.Txt_view_back_check);
                    break;
                case 2:
                    checkFile = getFilePath(checkDataList.get(1).getImageSide().toLowerCase());
                    textView.setText(R.string.Txt_view_front_check);
                    break;
                default:
                    break;
                }
            }
            else {
                if (checkDataList.size() == 1) {
                    checkSideLayout.setVisibility(View.GONE);
                    checkFile = getFilePath(checkDataList.get(0).getImageSide().toLowerCase());
                }
            }
            if (checkFile != null) {
                final Uri checkImagePath = Uri.fromFile(checkFile);

                try {
                    /** Max size in pixels */
                    final float MAX = 1024;
                    final Context mContext = getHostContext();
                    final String pathOrUri = checkImagePath.toString();
                    Uri source;
                    BufferedInputStream bis = null;
                    Bitmap bitmap = null;

                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // inScaled off skips density scaling, and RGB_565 uses 2 bytes per pixel
                    // instead of 4.
                    options.inScaled = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // Uri.fromFile yields a "file" URI, so this branch opens the stream; any other
                    // scheme leaves bis null and a null bitmap is shown.
                    if (pathOrUri.startsWith("content") || pathOrUri.startsWith("file")) {
                        source = Uri.parse(pathOrUri);
                        bis = new BufferedInputStream(mContext.getContentResolver().openInputStream(source), 16 * 1024);
                    }
                    if (bis != null) {
                        // First decode with inJustDecodeBounds=true to check
                        // dimensions
                        final BitmapFactory.Options subSampleOptions = new BitmapFactory.Options();
                        // The bounds-only pass reads the dimensions without allocating pixels; it
                        // consumes the stream, which is why it is closed and reopened for the real
                        // decode.
                        subSampleOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(bis, null, subSampleOptions);
                        bis.close();

                        final double widthRatio = subSampleOptions.outWidth / MAX;
                        final double heightRatio = subSampleOptions.outHeight / MAX;
                        final double bestRatio = Math.max(widthRatio, heightRatio);
                        // Example: a 3000x2000 image gives ratios 2.93 and 1.95, so inSampleSize
                        // is ceil(2.93) = 3; an image within 1024 on both sides gives 1.
                        options.inSampleSize = (int) Math.ceil(bestRatio);

                        // Reload the stream to actually decode it
                        bis = new BufferedInputStream(mContext.getContentResolver().openInputStream(Uri.parse(pathOrUri)),
                                16 * 1024);

                        options.inDither = false;
                        options.inJustDecodeBounds = false;
                        options.inPurgeable = true;
                        bitmap = BitmapFactory.decodeStream(bis, null, options);
                        bis.close();

                        /** See if we need to scale it down any further */
                        int x = 0, y = 0;
                        boolean scale = false;
                        if (bitmap != null) {
                            final int width = bitmap.getWidth();
                            final int height = bitmap.getHeight();

                            // The sampled bitmap can still exceed MAX. For example, a 1500x1000
                            // result is wider than tall, so y = 1024 / 1500 * 1000 = 682 and x =
                            // 1024.
                            if (width > MAX || height > MAX) {
                                scale = true;
                                if (width > height && width > MAX) {
                                    y = (int) (MAX / width * height);
                                    x = (int) MAX;
                                }
                                else {
                                    // Taken when height is at least width. A 1000x1500 result
                                    // becomes 682x1024, and a 1200x1200 one becomes 1024x1024.
                                    x = (int) (MAX / height * width);
                                    y = (int) MAX;
                                }
                            }
                            if (scale) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, x, y, true);
                            }
                        }
                    }
                    // Also reached with a null bitmap when no stream was opened or decoding
                    // returned null.
                    imageView.setImageBitmapReset(bitmap, 0, true);
                    imageView.setEnabled(true);
                    // Forcing true makes toggleControls show the bars after each new image.
                    controlsHidden = true;
                    toggleControls();
                }
                catch (final IOException e) {
                    // An I/O failure disables the view, and the old bitmap has already been
                    // recycled.
                    imageView.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.imgBtn_left:
            showPrevious();
            break;

        case R.id.imgBtn_right:
            showNext();
            break;
        case R.id.chkSideParent:
            toggleCheckSide();
            break;
        }
    }

    private void toggleCheckSide() {
        // Any value other than 1, including -1, becomes 1.
        if (checkSide == 1) {
            checkSide = 2;
        }
        else {
            checkSide = 1;
        }
        resetErrorButtons();
    }

    @Override
    public final void onFling(final float vel) {
        // Negative velocity moves to the next check, positive to the previous one, and zero does
        // nothing.
        if (vel < 0.0f) {
            showNext();
        }
        else if (vel > 0.0f) {
            showPrevious();
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        final int keyId = event.getKeyCode();
        if (keyId == KeyEvent.KEYCODE_BACK) {
            // Files are deleted before the superclass handles back; other keys pass straight
            // through.
            clearCachedFiles();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showPrevious() {
        // At the first check nothing happens; otherwise the new check's image is requested and its
        // details refreshed.
        if (position > 0) {
            position--;
            showErrorAlert();
            showPendingError();
        }
    }

    private void showNext() {
        // At the last check nothing happens.
        final int size = historyItems.size() - 1;
        if (position < size) {
            position++;
            showErrorAlert();
            showPendingError();
        }
    }

    @Override
    public void onDestroy() {
        // imageView is set in onActivityCreated, so this relies on that having run.
        imageView.recycle();
        super.onDestroy();
    }

    /**
     * Deletes the check image files (one per side, named after it) from the app's private files
     * directory.
     */
    public final void clearCachedFiles() {
        final CheckImageDataContainer container = (CheckImageDataContainer) AppState.getInstance().getDataContainer(
                CheckImageDataContainer.class.getName());
        // Nothing is deleted without a container; deleteFile just returns false for a name that
        // does not exist.
        if (container != null) {
            for (CheckImageData checkData : container.getCheckImageDataList()) {
                getActivity().deleteFile(checkData.getImageSide().toLowerCase());
            }
        }
    }

    @Override
    public final void onNavigateAway() {
        // Clears the cached files before the superclass navigates away.
        clearCachedFiles();
        super.onNavigateAway();
    }

    @Override
    public final void onSingleTap() {
        toggleControls();
    }

    private void toggleControls() {
        final RelativeLayout topParent = (RelativeLayout) findViewSafe(R.id.topParent);
        final LinearLayout bottomParent = (LinearLayout) findViewSafe(R.id.bottomParent);
        // Both bars always switch together between VISIBLE and GONE.
        if (controlsHidden) {
            topParent.setVisibility(View.VISIBLE);
            bottomParent.setVisibility(View.VISIBLE);
            controlsHidden = false;
        }
        else {
            topParent.setVisibility(View.GONE);
            bottomParent.setVisibility(View.GONE);
            controlsHidden = true;
        }
    }
}
