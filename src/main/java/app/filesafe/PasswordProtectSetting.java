/*
 * Lets the user pick a security question from a resource list and save an answer for it. onCreate
 * reads the login type and picture paths from the launching intent, builds the question list and
 * finds the answer field. Tapping the question button opens a QuestionDialog whose rows, drawn by
 * QuestionAdapter, set selectedIndex through ItemClickListener, and saveAnswer stores the selected
 * key with the answer. A positive login type puts the page in a post-login mode: Skip and Next
 * replace OK, there is no back button, and the login result is passed on after saving or a
 * confirmed skip.
 */
package app.filesafe;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.BaseDialog;
import com.tencent.wesecure.uilib.components.QEditTextSimple;
import com.tencent.wesecure.uilib.components.QRadioBtn;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.dialog.Dialog2;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.util.ArrayList;
import java.util.List;

public class PasswordProtectSetting extends BasePage
{
  /**
   * Index into questions; it starts at 0 to match the first question that initQuestions puts on
   * the button.
   */
  private int selectedIndex = 0;
  private List<QuestionItem> questions;
  private Button questionButton;
  private QuestionDialog questionDialog;
  private QEditTextSimple answerEdit;
  private Dialog2 skipConfirmDialog;
  private List<DialogButton> primaryButtons;
  private List<DialogButton> secondaryButtons;
  private String[] picPaths;
  /**
   * Taken from the key_login_Type extra, -1 when absent; any value above 0 selects the post-login
   * mode.
   */
  private int loginType;

  public PasswordProtectSetting(Context context)
  {
    super(context, R.layout.layout_password_verify_setting);
  }

  @Override
  public boolean onExit()
  {
    // A new dialog is built on each button tap, so only the latest one is checked and released
    // here.
    if ((this.questionDialog != null) && (this.questionDialog.isShowing()))
      this.questionDialog.dismissAndRelease();
    return super.onExit();
  }

  private void showSkipConfirmDialog()
  {
    ArrayList buttons = new ArrayList();
    String tmpTip = PrivacyPlugin.getInstance().getString(R.string.password_prodect_skip_tips);
    String btnCancel = PrivacyPlugin.getInstance().getString(R.string.btn_cancel_name);
    String btnSkip = PrivacyPlugin.getInstance().getString(R.string.btn_skip_name);
    this.skipConfirmDialog = new Dialog2(BasePlugin.getCurrentActivity(), buttons, tmpTip);
    DialogButton cancelButton = new DialogButton(btnCancel, DialogButton.STYLE_BLUE, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        PasswordProtectSetting.this.skipConfirmDialog.dismiss();
      }
    });
    DialogButton skipButton = new DialogButton(btnSkip, DialogButton.STYLE_BLUE, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Skipping finishes the page and reports login success with the stored type and picture
        // paths without saving any question.
        StatReporter.recordAction(28202);
        PasswordProtectSetting.this.skipConfirmDialog.dismiss();
        PasswordProtectSetting.this.getActivity().finish();
        LoginResultSender.sendLoginSuccessRequest(PasswordProtectSetting.this.loginType, PasswordProtectSetting.this.picPaths);
      }
    });
    buttons.add(cancelButton);
    buttons.add(skipButton);
    this.skipConfirmDialog.setButtons(buttons);
    this.skipConfirmDialog.setCancelable(false);
    this.skipConfirmDialog.show();
  }

  @Override
  public ActivityPage createTitleBar()
  {
    boolean showBackBtn = true;
    String title;
    List curbtnList;

    // Read here as well as in onCreate, so the button set chosen below follows the launch extra
    // whether or not onCreate has run yet.
    this.loginType = getActivity().getIntent().getIntExtra("key_login_Type", -1);
    this.primaryButtons = new ArrayList();
    DialogButton okButton = new DialogButton(PrivacyPlugin.getInstance().getString(R.string.btn_ok_name), DialogButton.STYLE_BLUE, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        PasswordProtectSetting.this.saveAnswer();
      }
    });
    okButton.link(okButton);
    this.primaryButtons.add(okButton);
    this.secondaryButtons = new ArrayList();
    DialogButton skipButton = new DialogButton(PrivacyPlugin.getInstance().getString(R.string.btn_skip_name), DialogButton.STYLE_BLUE, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        if (PasswordProtectSetting.this.loginType > 0)
          PasswordProtectSetting.this.showSkipConfirmDialog();
      }
    });
    okButton.link(skipButton);
    this.secondaryButtons.add(skipButton);
    DialogButton nextButton = new DialogButton(PrivacyPlugin.getInstance().getString(R.string.btn_next_name), DialogButton.STYLE_BLUE, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        PasswordProtectSetting.this.saveAnswer();
      }
    });
    okButton.link(nextButton);
    this.secondaryButtons.add(nextButton);
    // Example: a launch with key_login_Type 2 gets the secondary title, Skip and Next, and no back
    // button; a launch without the extra reads -1 and gets OK with a back button.
    if (this.loginType > 0)
    {
      title = PrivacyPlugin.getInstance().getString(R.string.pwd_3th_text);
      curbtnList = this.secondaryButtons;
      showBackBtn = false;
    }
    else
    {
      title = PrivacyPlugin.getInstance().getString(R.string.title_password_protect);
      curbtnList = this.primaryButtons;
    }
    return new BottomButtonPageView(this.mContext, title, showBackBtn, null, curbtnList);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Keycode 4 is the Android back key. In post-login mode it is consumed: it closes the skip
    // dialog if showing, otherwise opens it, so back never leaves the page directly; other keys
    // and modes go to the base class.
    if ((this.loginType > 0) && (keyCode == 4))
    {
      if ((this.skipConfirmDialog != null) && (this.skipConfirmDialog.isShowing()))
        this.skipConfirmDialog.dismiss();
      else
        showSkipConfirmDialog();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.loginType = getActivity().getIntent().getIntExtra("key_login_Type", -1);
    this.picPaths = getActivity().getIntent().getStringArrayExtra("keyPicPath");
    if (this.loginType > 0)
      ToastHelper.showShortTextToast(this.mContext, PrivacyPlugin.getInstance().getString(R.string.password_set_tips));
    initQuestions();
    this.answerEdit = ((QEditTextSimple)PrivacyPlugin.findView(this, R.id.et_answer));
    StatReporter.recordAction(28218);
  }

  private void initQuestions()
  {
    String[] questionsList = PrivacyPlugin.getInstance().getResources().getStringArray(R.array.pass_questions);
    this.questions = new ArrayList();
    QuestionItem questionItem;
    // each entry holds the question key and its text, separated by "+div+"
    for (String tmpStr : questionsList) {
      // Example: an entry "k+div+Your pet" gives question "k" and value "Your pet"; the key is
      // what gets saved, the value what is shown. Every entry must contain the separator, since
      // indexOf would return -1 and subSequence(0, -1) throws.
      questionItem = new QuestionItem(
              (String)tmpStr.subSequence(0, tmpStr.indexOf("+div+")),
              (String)tmpStr.subSequence(tmpStr.indexOf("+div+") + "+div+".length(), tmpStr.length()));
      this.questions.add(questionItem);
    }

    this.questionButton = ((Button)PrivacyPlugin.findView(this, R.id.tv_question));
    // Needs at least one entry; the first question is shown to agree with selectedIndex 0.
    this.questionButton.setText(this.questions.get(0).value);
    this.questionButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        PasswordProtectSetting.this.questionDialog = new PasswordProtectSetting.QuestionDialog(PasswordProtectSetting.this.mContext);
        PasswordProtectSetting.this.questionDialog.show();
      }
    });
  }

  private void saveAnswer()
  {
    String answer = this.answerEdit.getText().toString();
    String question = this.questions.get(this.selectedIndex).question;
    // Whitespace-only answers are rejected, but an accepted answer is stored as typed, untrimmed,
    // and FindPasswordPage compares against it with equals.
    if (answer.trim().length() == 0)
      ToastHelper.showShortTextToast(this.mContext, PrivacyPlugin.getInstance().getString(R.string.qq_empty));
    else
    {
      // The key, not the display text, is stored; FindPasswordPage finds the text again by looking
      // for a resource entry that contains this key.
      PrivacyPrefs.getInstance().setSafeQuestion(question, answer);
      StatReporter.recordAction(28201);
      getActivity().finish();
      if (this.loginType > 0)
        LoginResultSender.sendLoginSuccessRequest(this.loginType, this.picPaths);
    }
  }

  /**
   * Bound to one row position; each pick dismisses and releases the dialog, so the next tap on the
   * question button builds a fresh one.
   */
  private class ItemClickListener
          implements View.OnClickListener
  {
    private int position;

    private ItemClickListener(int position)
    {
      this.position = position;
    }

    public void onClick(View v)
    {
      PasswordProtectSetting.this.questionDialog.dismissAndRelease();
      PasswordProtectSetting.this.selectedIndex = this.position;
      PasswordProtectSetting.this.questionButton.setText(PasswordProtectSetting.this.questions.get(this.position).value);
    }
  }

  private class ItemHolder
  {
    private TextView itemText;
    private QRadioBtn checkBox;

    private ItemHolder(View view)
    {
      this.itemText = ((TextView)PrivacyPlugin.findView(view, R.id.item_text));
      this.checkBox = ((QRadioBtn)PrivacyPlugin.findView(view, R.id.select_checkbox));
    }
  }

  private class QuestionItem
  {
    private String question;
    private String value;

    private QuestionItem(String question, String value)
    {
      this.question = question;
      this.value = value;
    }
  }

  /**
   * Reads questions and selectedIndex from the outer page on every getView call, so rows show the
   * current selection.
   */
  private class QuestionAdapter extends BaseAdapter
  {
    private QuestionAdapter()
    {
    }

    public int getCount()
    {
      return PasswordProtectSetting.this.questions.size();
    }

    public Object getItem(int position)
    {
      return null;
    }

    public long getItemId(int position)
    {
      return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
      PasswordProtectSetting.ItemHolder holder;
      if (convertView == null)
      {
        convertView = PrivacyPlugin.getInstance().inflate(R.layout.question_item_layout, null);
        holder = new PasswordProtectSetting.ItemHolder(convertView);
        convertView.setTag(holder);
      }
      else {
        holder = (PasswordProtectSetting.ItemHolder)convertView.getTag();
      }

      // Both states are set because a recycled row may still carry the check from the position it
      // showed before.
      if(position == PasswordProtectSetting.this.selectedIndex) {
        holder.checkBox.setChecked(true);
      } else {
        holder.checkBox.setChecked(false);
      }

      String text = PasswordProtectSetting.this.questions.get(position).value;
      holder.itemText.setText(text);

      // A new listener per call binds this position; it goes on both the row and the radio button
      // so a tap on either picks the question.
      PasswordProtectSetting.ItemClickListener itemClickListener = new PasswordProtectSetting.ItemClickListener(position);
      convertView.setOnClickListener(itemClickListener);
      holder.checkBox.setOnClickListener(itemClickListener);
      return convertView;
    }
  }

  private class QuestionDialog extends BaseDialog
  {
    private LinearLayout contentLayout;
    private ListView listView;
    PasswordProtectSetting.QuestionAdapter adapter;

    private QuestionDialog(Context context)
    {
      super(context);
      this.contentLayout = ((LinearLayout)PrivacyPlugin.getInstance().inflate(R.layout.dialog_question, null));
      this.listView = ((ListView)PrivacyPlugin.findView(this.contentLayout, R.id.list_question));
      this.adapter = new PasswordProtectSetting.QuestionAdapter();
      this.listView.setAdapter(this.adapter);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      // Touches outside do not close the dialog; a row pick or onExit does.
      setCanceledOnTouchOutside(false);
      // The dialog is the screen width less 30dp and the screen height less 70dp, each converted
      // to pixels for this context.
      int dialogW = ScreenUtil.screenWidth - BitmapUtils.dpToPx(PasswordProtectSetting.this.mContext, 30.0F);
      int dialogH = ScreenUtil.screenHeight - BitmapUtils.dpToPx(PasswordProtectSetting.this.mContext, 70.0F);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogW, dialogH);
      super.setContentView(this.contentLayout, layoutParams);
    }

    private void dismissAndRelease()
    {
      dismiss();
      this.adapter = null;
      this.listView = null;
      this.contentLayout = null;
    }
  }
}
