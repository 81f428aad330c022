/*
 * Shows a prompt to draw the old pattern for data restore and loads the stored password from
 * SecureConfigStore into the inherited password field. On a correct pattern it returns RESULT_OK
 * with key_verify_result set to true to the calling activity, then finishes.
 */
package app.filesafe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wesecure.R;

public class PatternRestorePage extends BasePrivacyPatternActivity {

    public PatternRestorePage(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPatternSuccess is called here only to set the initial prompt text and color.
        onPatternSuccess();
    }

    @Override
    protected void prepareEnterView() {
        password = SecureConfigStore.getInstance()
                .getPassword();
    }

    @Override
    protected void onPatternSuccess() {
        messageView.setText(PrivacyPlugin.getInstance().getString(
                R.string.restore_data_use_old_pattern_psw));
        messageView
                .setTextColor(-5920078);
    }

    @Override
    public void onPatternCorrect() {
        Intent intent = new Intent();
        intent.putExtra("key_verify_result", true);

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
