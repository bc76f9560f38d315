package com.zennorel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.zennorel.R;
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.secure.SecureCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Screen that collects up to ten file or image attachments through onActivityResult and checks
 * four optional input groups before use. Each group can be shown as a textbox, a multiline box, a
 * dropdown or a file.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, AmountListener, ResponseListener, SecureCallback {

    public static final String TAG = DyanmicActivity.class.getSimpleName();

    /**
     * Every validator reads resources through this context, so it must be set before any
     * validateGroup method runs. If it is still null, the call throws, the catch reports it, and
     * the validator returns false.
     */
    public Context context;

    public EditText card_number_input2, cvv_textbox, amount_input_field, amountInputField, field7MultilineInput,
            field7DropdownInput, field8TextboxInput, field8MultilineInput, confirmField, eighteenth_input_field,
            field9MultilineInput, field9DropdownInput, extraInput;

    public TextView titleText, extraLabel, field1FileLabel, balanceText2, details_text_view, field4FileLabel,
            field5FileLabel, field6FileLabel, extraChargeView, eighthFileName, field9FileLabel, field10FileLabel;

    public ImageView field1FileImage, badgeView2, field3FileImage, field4FileImage, field5FileImage,
            field6FileImage, field7FileImage, eighthPreview, field9FileImage, field10FileImage;

    public LinearLayout extraLayout, dropdownLayout, panelLayout;

    /**
     * Encoded attachment per field, null until a pick succeeds: 1 firstPath, 2 groupDSpinnerValue,
     * 3 thirdPath, 4 fourthPath, 5 fifthPath, 6 fallbackValue, 7 selectedContactName, 8
     * eighthPath, 9 selectedIfscCode, 10 selectedBranchName.
     */
    public String firstPath = null;
    public String groupDSpinnerValue = null;
    public String thirdPath = null;
    public String fourthPath = null;
    public boolean field4Shown = false;
    public boolean field4IsTextbox = false;
    public boolean field4IsMultiline = false;
    /**
     * Group messages keep this default text unless they are reassigned before validation.
     */
    public String field4ErrorMessage = "invalid ";
    public String fifthPath = null;
    public boolean field6Shown = false;
    public boolean field6IsTextbox = false;
    public boolean field6IsMultiline = false;
    public boolean field6IsDropdown = false;
    public boolean field6IsFile = false;
    public String invalidString = "invalid ";
    /**
     * Field 6 attachment; validateGroupOne checks it when field6IsFile is the active mode.
     */
    public String fallbackValue = null;
    public boolean field6Mandatory = false;
    public boolean field7Shown = false;
    public boolean field7IsTextbox = false;
    public boolean field7IsMultiline = false;
    public boolean field7IsDropdown = false;
    public boolean field7IsFile = false;
    public String field7ErrorMessage = "invalid ";
    /**
     * Field 7 attachment; validateGroupTwo checks it when field7IsFile is the active mode.
     */
    public String selectedContactName = null;
    public boolean groupTwoRequired = false;
    public boolean groupThreeEnabled = false;
    public boolean groupThreeFirstMode = false;
    public boolean groupThreeSecondMode = false;
    public boolean groupThreeThirdMode = false;
    public boolean groupThreePathMode = false;
    public String invalidNameMessage = "invalid ";
    /**
     * Field 8 attachment; validateGroupThree checks it when groupThreePathMode is the active mode.
     */
    public String eighthPath = null;
    public boolean groupThreeRequired = false;
    public boolean groupFourEnabled = false;
    public boolean groupFourFirstMode = false;
    public boolean groupFourSecondMode = false;
    public boolean groupFourThirdMode = false;
    public boolean groupFourPathMode = false;
    public String groupFourError = "invalid ";
    /**
     * Field 9 attachment; validateGroupFour checks it when groupFourPathMode is the active mode.
     */
    public String selectedIfscCode = null;
    public boolean groupFourRequired = false;
    /**
     * Field 10 attachment; none of the four validators reads it.
     */
    public String selectedBranchName = null;


    /**
     * Request codes are "10" or "11" followed by the field number. 10N is the image picker, which
     * fills the preview and encodes the bitmap. 11N is the file manager, which encodes the file at
     * the Uri path. Field 10 therefore uses 1010 and 1110, not 110 and 120. Any result other than
     * RESULT_OK is ignored, and all stored values stay as they were.
     */
    @Override
    public void onActivityResult(int REQ_CODE, int resultCode, Intent i) {
        super.onActivityResult(REQ_CODE, resultCode, i);
        if (resultCode == RESULT_OK) {
            // Both request families expect the result intent to carry a data Uri.
            Uri selectedImageUri = i.getData();

            super.onActivityResult(REQ_CODE, resultCode, i);
            //comment for field no 1
            if (REQ_CODE == 101)

            {
                try {
                    // Order matters: the bitmap is read back from the ImageView. setImageURI must
                    // run before getDrawable, otherwise the previous preview would be encoded.
                    String fileName = getFileName(selectedImageUri);
                    field1FileLabel.setText(fileName);
                    field1FileImage.setImageURI(selectedImageUri);
                    // The cast needs a BitmapDrawable. Any other drawable throws into the catch.
                    // By then the label and preview already show the new pick, but firstPath keeps
                    // its earlier value.
                    Bitmap photo = ((BitmapDrawable) field1FileImage.getDrawable()).getBitmap();
                    firstPath = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (REQ_CODE == 111)
                ///file Manager 111
            {
                if (resultCode == RESULT_OK) {
                    try {

                        String displayName = getFileName(selectedImageUri);
                        field1FileLabel.setText(displayName);
                        // This path is passed as a plain file path, and no preview image is set
                        // for file-manager picks.
                        firstPath = encodeFileBase64(selectedImageUri.getPath());

                        // Echoes the trimmed name just written to the label.
                        Toast.makeText(this, field1FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else
                    Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
            //comment for field no 2
            if (REQ_CODE == 102)

            {
                // Each field has its own if/else-if pair. Request codes are distinct, so at most
                // one branch across all ten runs per result.
                try {
                    String fileName = getFileName(selectedImageUri);
                    balanceText2.setText(fileName);
                    badgeView2.setImageURI(selectedImageUri);
                    Bitmap photo = ((BitmapDrawable) badgeView2.getDrawable()).getBitmap();
                    // Field 2's attachment is stored in groupDSpinnerValue.
                    groupDSpinnerValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (REQ_CODE == 112)
                ///file Manager 112
            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    balanceText2.setText(fileName);
                    groupDSpinnerValue = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, balanceText2.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 3
            if (REQ_CODE == 103)

            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    details_text_view.setText(fileName);
                    field3FileImage.setImageURI(selectedImageUri);
                    Bitmap photo = ((BitmapDrawable) field3FileImage.getDrawable()).getBitmap();
                    thirdPath = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (REQ_CODE == 113)
                ///file Manager 113
            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    details_text_view.setText(fileName);
                    thirdPath = encodeFileBase64(selectedImageUri.getPath());

                    Toast.makeText(this, details_text_view.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 4
            if (REQ_CODE == 104)

            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    field4FileLabel.setText(fileName);
                    field4FileImage.setImageURI(selectedImageUri);
                    Bitmap photo = ((BitmapDrawable) field4FileImage.getDrawable()).getBitmap();
                    fourthPath = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (REQ_CODE == 114)
                ///file Manager 114
            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    field4FileLabel.setText(fileName);
                    fourthPath = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field4FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 5
            if (REQ_CODE == 105)

            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    field5FileLabel.setText(fileName);
                    field5FileImage.setImageURI(selectedImageUri);
                    Bitmap photo = ((BitmapDrawable) field5FileImage.getDrawable()).getBitmap();
                    fifthPath = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (REQ_CODE == 115)
                ///file Manager 115
            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    field5FileLabel.setText(fileName);
                    fifthPath = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field5FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 6
            if (REQ_CODE == 106)

            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    field6FileLabel.setText(fileName);
                    field6FileImage.setImageURI(selectedImageUri);
                    Bitmap photo = ((BitmapDrawable) field6FileImage.getDrawable()).getBitmap();
                    // Field 6's attachment is stored in fallbackValue, which validateGroupOne
                    // reads in file mode.
                    fallbackValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (REQ_CODE == 116)
                ///file Manager 116
            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    field6FileLabel.setText(fileName);
                    fallbackValue = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field6FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 7
            if (REQ_CODE == 107)

            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    extraChargeView.setText(fileName);
                    field7FileImage.setImageURI(selectedImageUri);
                    Bitmap photo = ((BitmapDrawable) field7FileImage.getDrawable()).getBitmap();
                    // Field 7's attachment is stored in selectedContactName, which
                    // validateGroupTwo reads in file mode.
                    selectedContactName = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (REQ_CODE == 117)
                ///file Manager 117
            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    extraChargeView.setText(fileName);
                    selectedContactName = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, extraChargeView.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 8
            if (REQ_CODE == 108)

            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    eighthFileName.setText(fileName);
                    eighthPreview.setImageURI(selectedImageUri);
                    Bitmap photo = ((BitmapDrawable) eighthPreview.getDrawable()).getBitmap();
                    // Field 8's attachment is stored in eighthPath, which validateGroupThree reads
                    // in path mode.
                    eighthPath = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (REQ_CODE == 118)
                ///file Manager 118
            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    eighthFileName.setText(fileName);
                    eighthPath = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, eighthFileName.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 9
            if (REQ_CODE == 109)

            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    field9FileLabel.setText(fileName);
                    field9FileImage.setImageURI(selectedImageUri);
                    Bitmap photo = ((BitmapDrawable) field9FileImage.getDrawable()).getBitmap();
                    // Field 9's attachment is stored in selectedIfscCode, which validateGroupFour
                    // reads in path mode.
                    selectedIfscCode = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (REQ_CODE == 119)
                ///file Manager 119
            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    field9FileLabel.setText(fileName);
                    selectedIfscCode = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field9FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 10
            if (REQ_CODE == 1010)

            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    field10FileLabel.setText(fileName);
                    field10FileImage.setImageURI(selectedImageUri);
                    Bitmap photo = ((BitmapDrawable) field10FileImage.getDrawable()).getBitmap();
                    // Field 10's attachment is stored in selectedBranchName.
                    selectedBranchName = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (REQ_CODE == 1110)
                ///file Manager 1110
            {
                try {
                    String fileName = getFileName(selectedImageUri);
                    field10FileLabel.setText(fileName);
                    selectedBranchName = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field10FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }


    }

    /**
     * Checks field 6 only when it is both shown and mandatory; otherwise it returns true. It
     * returns false at the first empty input, so one message is shown per call.
     */
    public final boolean validateGroupOne() {
        try {
            if (field6Shown && field6Mandatory) {
                // Mode flags are tested in this order and the first true one decides. If no mode
                // flag is set, the group passes.
                if (field6IsTextbox == true) {
                    // Trimmed length below 1 means blank. For example, "   " counts as empty and
                    // fails.
                    if (card_number_input2.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidString)
                                .show();
                        return false;
                    }
                } else if (field6IsMultiline == true) {
                    if (cvv_textbox.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n( invalidString)
                                .show();
                        return false;
                    }
                } else if (field6IsDropdown == true) {

                    // In dropdown mode the chosen value is read from this EditText.
                    if (amount_input_field.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidString)
                                .show();
                        return false;
                    }
                } else if (field6IsFile == true) {

                    // A file never picked leaves fallbackValue null. length() then throws, the
                    // catch reports it, and the method returns false.
                    if (fallbackValue.length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidString)
                                .show();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    /**
     * Same rules as validateGroupOne, for field 7: gated by field7Shown and groupTwoRequired, and
     * shows field7ErrorMessage.
     */
    public final boolean validateGroupTwo() {
        try {
            if (field7Shown && groupTwoRequired) {
                if (field7IsTextbox == true) {
                    if (amountInputField.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field7ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (field7IsMultiline == true) {

                    if (field7MultilineInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field7ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (field7IsDropdown == true) {

                    if (field7DropdownInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field7ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (field7IsFile == true) {

                    // A null selectedContactName throws here and ends in the catch, which returns
                    // false.
                    if (selectedContactName.length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field7ErrorMessage)
                                .show();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Same rules for field 8: gated by groupThreeEnabled and groupThreeRequired, and shows
     * invalidNameMessage.
     */
    public final boolean validateGroupThree() {
        try {
            if (groupThreeEnabled && groupThreeRequired) {
                // The first true mode among first, second, third and path decides. If none is set,
                // the group passes.
                if (groupThreeFirstMode == true) {
                    if (field8TextboxInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidNameMessage)
                                .show();
                        return false;
                    }
                } else if (groupThreeSecondMode == true) {
                    if (field8MultilineInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidNameMessage)
                                .show();
                        return false;
                    }
                } else if (groupThreeThirdMode == true) {
                    if (confirmField.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidNameMessage)
                                .show();
                        return false;
                    }
                } else if (groupThreePathMode == true) {
                    // A null eighthPath throws here and ends in the catch, which returns false.
                    if (eighthPath.length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidNameMessage)
                                .show();

                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Same rules for field 9: gated by groupFourEnabled and groupFourRequired, and shows
     * groupFourError.
     */
    public final boolean validateGroupFour() {
        try {
            if (groupFourEnabled && groupFourRequired) {
                if (groupFourFirstMode == true) {
                    if (eighteenth_input_field.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(groupFourError)
                                .show();
                        return false;
                    }
                } else if (groupFourSecondMode == true) {
                    if (field9MultilineInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(groupFourError)
                                .show();
                        return false;
                    }
                } else if (groupFourThirdMode == true) {
                    if (field9DropdownInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n( groupFourError)
                                .show();
                        return false;
                    }
                } else if (groupFourPathMode == true) {
                    // A null selectedIfscCode throws here and ends in the catch, which returns
                    // false.
                    if (selectedIfscCode.length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(groupFourError)
                                .show();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


}
