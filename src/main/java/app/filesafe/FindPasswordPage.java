/*
 * Shows the security question the user set and checks the typed answer against the stored one.
 * onCreate turns the stored question key into its display text and finds the answer field. The OK
 * button built in createTitleBar uses this page as its listener, so onClick runs the check.
 */
package app.filesafe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.QEditTextSimple;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.util.ArrayList;
import java.util.List;

public class FindPasswordPage extends BasePage
  implements View.OnClickListener
{
  private Context mContext;
  private QEditTextSimple answerEdit;

  public FindPasswordPage(Context context)
  {
    super(context, R.layout.layout_password_verify);
    this.mContext = context;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    String question = PrivacyPrefs.getInstance().getSafeQuestion();
    String[] questionsList = PrivacyPlugin.getInstance().getResources().getStringArray(R.array.pass_questions);
    // replace the stored question key with the text after the "+div+" separator
    for (String entry :questionsList) {
      // There is no break, so if several entries contain the stored key the last one wins; if none
      // does, the raw stored key is shown as the question.
      if (entry.contains(question))
        question = (String)entry.subSequence(entry.indexOf("+div+") + "+div+".length(), entry.length());
    }
    ((TextView)PrivacyPlugin.findView(this, R.id.tv_question)).setText(question);
    this.answerEdit = ((QEditTextSimple)PrivacyPlugin.findView(this, R.id.et_answer));
  }

  public void onClick(View v)
  {
    String savedValue = PrivacyPrefs.getInstance().getSafeAnswer();
    // Exact, case-sensitive match against the untrimmed input. On success a plugin intent with the
    // login-type and action extras is started before this activity is finished.
    if (savedValue.equals(this.answerEdit.getText().toString()))
    {
      PluginIntent intent = new PluginIntent(8060932);
      intent.putExtra("key_login_Type", 11);
      intent.putExtra("action", 3);
      intent.setLaunchFlags(3);
      intent.setFlags(8388608);
      PasswordPlugin.getInstance().startPluginIntent(intent, false);
      getActivity().finish();
    }
    else
    {
      // A wrong answer only shows a toast; the field keeps its text and no attempt count is kept.
      ToastHelper.showShortTextToast(this.mContext, PrivacyPlugin.getInstance().getString(R.string.sync_wrong_verify_answer));
    }
  }

  @Override
  public ActivityPage createTitleBar()
  {
    String title = PrivacyPlugin.getInstance().getString(R.string.title_find_password);
    List curbtnList = new ArrayList();
    DialogButton okButton = new DialogButton(PrivacyPlugin.getInstance().getString(R.string.btn_ok_name), DialogButton.STYLE_BLUE, this);

    okButton.link(okButton);
    curbtnList.add(okButton);
    return new BottomButtonPageView(this.mContext, title, true, null, curbtnList);
  }
}
