/*
 * Runs a step-by-step questionnaire screen. Question data arrives through setPageData and is shown
 * one question at a time in a scroll view between a title bar and a bottom button. goNext copies
 * the user's selections or text into each question's answers and checks them. It then picks the
 * next question by the current item's jumpId, or else by list order, while questionHistory records
 * each shown question so goPrevious can step back. Once no next question is found, a confirmation
 * popup leads to submitAnswers, which sends every answer as nested JSON from a worker thread and
 * reports back through handler. Province and city lookups read AreaList JSON into parallel arrays.
 */
package com.gardenix.questionnaire;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.ServiceUtils.PageDataInfo;
import cn.garmevio.ServiceUtils.ServiceUtils;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.PLog;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;
import com.gardenix.edit.AreaList;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BasePage; all three constructors end in initViews, so each instance builds the same view
 * tree and province arrays before any question data is set.
 */
public class QuestionPage extends BasePage {
    private RelativeLayout titleBar;
    private TextView titleText;
    ImageButton backButton;
    private StatusTips statusTips;
    private LinearLayout contentLayout;
    /**
     * The question on screen; goNext reads its answers and hasNextQuestion finds its position by
     * reference in questionInfo.items.
     */
    private PageDataInfo.Question currentQuestion;
    /**
     * Item whose jumpId picks the next question: showQuestion resets it to the question's first
     * item, and goNext replaces it with the selected item of a type 1 question or a selected
     * sub-item of a type 1 item.
     */
    PageDataInfo.QuestionItem currentItem;
    private TextView stepText;
    PageDataInfo.QuestionInfo questionInfo;
    /**
     * Stack of shown questions: showQuestion pushes and goPrevious pops, so the last entry is the
     * question on screen.
     */
    private ArrayList questionHistory = new ArrayList();
    TextView nextButton;
    ScrollView scrollView;
    /**
     * Created while the view is constructed, so it posts to that thread's looper; the worker
     * thread in submitAnswers uses it for every UI change.
     */
    Handler handler = new Handler();
    AreaList areaList;
    /**
     * Parallel to provinceIds: index i of both arrays comes from the same entry of the province
     * JSON array.
     */
    String[] provinceNames;
    String[] provinceIds;
    /**
     * Keeps loadData from starting a second fetch thread; loadData sets it and fetchQuestionList
     * clears it once the request returns.
     */
    private boolean loading = false;
    /**
     * Sent as service_id when fetching and copied onto questionInfo in setPageData so postAnswers
     * sends the same value; setServiceId replaces it.
     */
    private String serviceId = "2";
    /**
     * Held so submitAnswers can dismiss a dialog still showing before opening a new one, and so
     * the posted runnable can close it.
     */
    ProgressDialog progressDialog;

    public QuestionPage(Context context) {
        super(context);
        initViews(context);
    }

    public QuestionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuestionPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    // 创建子选项具体的显示样式
    private View createItemView(PageDataInfo.QuestionItem info, int type) {
        BaseItemView itemView = null;

        // Type 1 and 2 pick the choice views, 4 the text input and 6 to 9 the media view; for any
        // other type itemView stays null and null is returned.
        if (type == 1) {
            itemView = new SingleChoiceItemView(this, getContext());
        } else if (type == 2) {
            itemView = new MultiChoiceItemView(this, getContext());
        } else if (type == 4) {
            itemView = new TextInputItemView(this, getContext());
        } else if (type == 7 || type == 8 ||
                type == 9 || type == 6) {
            itemView = new MediaItemView(this, getContext());
        }

        if (itemView != null) {
            itemView.setItem(info);
        }

        return (View) itemView;
    }

    /**
     * Request parameters are only filled when Configure returns config info; otherwise an empty
     * JSON object is sent. The result may be null, which setPageData turns into the access-fail
     * tip.
     */
    final PageDataInfo.QuestionInfo fetchQuestionList() {
        JSONObject para = new JSONObject();
        try {
            if (Configure.getConfigInfo(false) != null) {
                para.put("service_id", serviceId);
                para.put("user_id", Configure.getLoginUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageDataInfo.QuestionInfo info = ServiceUtils.getTTQuestionList(para);
        // Cleared after the request returns, whatever it gave back, so a later loadData can fetch
        // again.
        loading = false;
        return info;
    }

    /**
     * Builds the submit body from the answers goNext collected and posts it; returns null without
     * a request when info is null.
     */
    private PageDataInfo.ResultMessage postAnswers(PageDataInfo.QuestionInfo info) {
        PageDataInfo.ResultMessage msg = null;
        if (info != null) {
            JSONObject para = new JSONObject();
            try {
                if (Configure.getConfigInfo(false) != null) {
                    para.put("user_id", Configure.getLoginUid());
                    para.put("question_id", info.id);
                    para.put("service_id", info.serviceId);
                    para.put("version", info.version);

                    // Shape example: question id 5 with selected item id 12, type 1, content "A"
                    // and empty extras gives data = {question_detail_list:[{question_titleid:"5",
                    // data:[{message:"A", type:"1", anwserid:"12"}]}]}.
                    if (info.items != null && info.items.size() > 0) {
                        JSONObject detailList = new JSONObject();
                        JSONArray question_detail_list = new JSONArray();
                        Iterator iterator = info.items.iterator();
                        while (iterator.hasNext()) {
                            PageDataInfo.Question question = (PageDataInfo.Question) iterator.next();
                            JSONObject options = new JSONObject();
                            // A question with no collected answers still gets an entry, holding
                            // only question_titleid.
                            if (question.answers != null && question.answers.size() > 0) {
                                JSONArray data = new JSONArray();
                                Iterator answerIterator = question.answers.iterator();
                                while (answerIterator.hasNext()) {
                                    PageDataInfo.QuestionItem item = (PageDataInfo.QuestionItem) answerIterator.next();
                                    JSONObject detail = new JSONObject();
                                    // Selected sub-items are nested under the item's own "data"
                                    // key, in the same message/type/anwserid form as the item.
                                    if (item.answers != null && item.answers.size() > 0) {
                                        JSONArray subAnswers = new JSONArray();
                                        Iterator subIterator = item.answers.iterator();
                                        while (subIterator.hasNext()) {
                                            PageDataInfo.QuestionItem subItem = (PageDataInfo.QuestionItem) subIterator.next();
                                            JSONObject subAns = new JSONObject();
                                            // Non-empty extras are sent in place of content as the
                                            // message.
                                            if (subItem.extras != null && subItem.extras.length() > 0) {
                                                subAns.put("message", subItem.extras);
                                            } else {
                                                subAns.put("message", subItem.content);
                                            }
                                            // Ids and types are sent as strings via concatenation
                                            // with "".
                                            subAns.put("type", subItem.type + "");
                                            subAns.put("anwserid", subItem.id + "");
                                            subAnswers.put(subAns);
                                        }
                                        detail.put("data", subAnswers);
                                    }
                                    if (item.extras != null && item.extras.length() > 0) {
                                        detail.put("message", item.extras);
                                    } else {
                                        detail.put("message", item.content);
                                    }
                                    detail.put("type", item.type + "");
                                    detail.put("anwserid", item.id + "");
                                    data.put(detail);
                                }
                                options.put("data", data);
                            }
                            options.put("question_titleid", question.id + "");
                            question_detail_list.put(options);
                        }
                        detailList.put("question_detail_list", question_detail_list);
                        para.put("data", detailList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            msg = ServiceUtils.postQuestionAnswer(para);
        }
        return msg;
    }

    /**
     * One listener instance is shared by the back button, the step text and the next button.
     */
    private View.OnClickListener navClickListener = new NavClickListener(QuestionPage.this);

    private void initViews(Context context) {
        this.setBackgroundColor(getResources().getColor(2131099691));

        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        titleBar = new RelativeLayout(context);
        // Id 1 is what the scroll view's BELOW rule refers to.
        titleBar.setId(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View line = new View(context);
        line.setBackgroundResource(2130837735);
        titleBar.addView(line, params);
        this.addView(titleBar, params);


        // Title text is fixed at 500 scaled pixels wide and ellipsized at the end, so long
        // questionnaire titles stay on one line.
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(getContext());
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(0xff000000);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleBar.addView(titleText, params);


        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        // Two drawable resources for the back button's states, passed to
        // ImageButton.setButtonImage.
        backButton.setButtonImage(2130837670, 2130837669);
        backButton.setOnClickListener(navClickListener);
        titleBar.addView(backButton, params);
        backButton.setId(1);


        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(30);
        // Shows progress as "current/total", set by goNext and goPrevious.
        stepText = new TextView(getContext());
        stepText.setTextColor(0xff666666);
        stepText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        stepText.setOnClickListener(navClickListener);
        titleBar.addView(stepText, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Bottom action button; its id 2 is what the scroll view's ABOVE rule refers to.
        nextButton = new TextView(context);
        ColorDrawable defaultDrawable = new ColorDrawable(0xff5DAAEB);
        ColorDrawable pressedDrawable = new ColorDrawable(0xffC7E2F8);
        // A selector swapping the blue background for a lighter one when pressed.
        nextButton.setBackgroundDrawable(Utils.newSelector(getContext(), defaultDrawable, pressedDrawable));
        nextButton.setTextColor(0xFFFFFFFF);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nextButton.setGravity(Gravity.CENTER);
        this.addView(nextButton, params);
        nextButton.setOnClickListener(navClickListener);
        nextButton.setText("下一步");
        nextButton.setId(2);
        // Stays hidden until showQuestion displays the first question.
        nextButton.setVisibility(View.GONE);


        // Fills the space between the title bar and the next button.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, 2);
        params.addRule(RelativeLayout.BELOW, 1);
        scrollView = new ScrollView(context);
        this.addView(scrollView, params);

        contentLayout = new LinearLayout(context);
        scrollView.addView(contentLayout);

        // statusTips is added after the other children, so it is drawn over them while loading or
        // showing errors.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        this.addView(statusTips, params);
        statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
            @Override
            public void onVisibleChanged(boolean visible) {
            }
        });
        // Retry simply refetches through loadData, which respects the loading flag.
        statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });

        // Province arrays are built here, so getProvinceById works before any question data loads.
        initAreaData();
    }

    /**
     * Displays one question and records it in questionHistory; callers set the step text before
     * calling.
     */
    private void showQuestion(PageDataInfo.Question question) {
        currentItem = null;
        // Made visible before createQuestionView, so updateNextButton inside it can hide it again
        // for an unanswered type 1 or 2 question.
        nextButton.setVisibility(View.VISIBLE);
        // The first item is the default jump source, so for text and media questions its jumpId
        // decides the next question.
        if (question.items.size() > 0) {
            currentItem = (PageDataInfo.QuestionItem) question.items.get(0);
        }
        currentQuestion = question;
        questionHistory.add(currentQuestion);

        // Only one question view is in the content area at a time.
        contentLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(createQuestionView(currentQuestion), params);

        // The label depends on list position only: the last question in questionInfo.items shows
        // the publish text.
        if(!hasNextQuestion()) {
            nextButton.setText("发布我的需求");
        } else {
            nextButton.setText("下一步");
        }
    }

    /**
     * One listener is attached to every item view of every question.
     */
    View.OnClickListener itemClickListener = new ItemClickListener3(this);


    /**
     * Builds the view for one question; a question type other than 1, 2, 4, 6 or 7, or a null
     * items list, gives an empty layout.
     */
    private View createQuestionView(PageDataInfo.Question question) {
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        PageDataInfo.QuestionItem itemInfo;
        if (question.items != null) {
            // Only type 1 and 2 questions get a centred title above their items.
            if (question.type == 1 || question.type == 2) {
                // 设置标题
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.topMargin = Utils.getRealPixel(80);
                params.bottomMargin = Utils.getRealPixel(50);
                params.rightMargin = Utils.getRealPixel(30);
                params.leftMargin = Utils.getRealPixel(30);
                TextView titleText = new TextView(getContext());
                titleText.setText(question.title);
                titleText.setGravity(Gravity.CENTER);
                titleText.setTextColor(0xff000000);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                layout.addView(titleText, params);


                for (int i = 0; i < question.items.size(); i++) {
                    itemInfo = (PageDataInfo.QuestionItem) question.items.get(i);
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View itemView = createItemView(itemInfo, question.type);
                    itemView.setOnClickListener(itemClickListener);
                    layout.addView(itemView, params);
                }
                // Run after all items exist, so the button's first state reflects selections
                // already stored on the items.
                updateNextButton();
            } else if (question.type == 4) {
                for (int i = 0; i < question.items.size(); i++) {
                    itemInfo = (PageDataInfo.QuestionItem) question.items.get(i);
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View itemView = createItemView(itemInfo, question.type);
                    itemView.setOnClickListener(itemClickListener);
                    layout.addView(itemView, params);
                }
            } else if (question.type == 6 || question.type == 7){
                for (int i = 0; i < question.items.size(); i++) {
                    itemInfo = (PageDataInfo.QuestionItem) question.items.get(i);
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View itemView = createItemView(itemInfo, itemInfo.type);
                    itemView.setOnClickListener(itemClickListener);
                    layout.addView(itemView, params);
                }
            }
        }

        return layout;
    }

    /**
     * Saves the current answers, stops with a toast if they are incomplete, then shows the next
     * question or asks to submit.
     */
    final void goNext() {
        if (currentQuestion != null) {
            PageDataInfo.Question question = currentQuestion;
            // Answers are rebuilt from scratch on every call, so stepping back and forward does
            // not duplicate them.
            question.answers.clear();
            if (question.type == 1
                    || question.type == 2) {
                for (int i = 0; i < question.items.size(); i++) {
                    PageDataInfo.QuestionItem item = (PageDataInfo.QuestionItem) question.items.get(i);
                    item.answers.clear();
                    boolean addState = item.selected;
                    // In a type 1 question the selected item becomes the jump source; if several
                    // are selected, the last one wins.
                    if (item.selected && question.type == 1) {
                        currentItem = item;
                    }

                    // An item with sub-items counts as answered only when at least one sub-item is
                    // selected, even if the item itself was selected; item.selected is rewritten
                    // to match.
                    if (item.subItems != null && item.subItems.size() > 0) {
                        addState = false;
                        for (int j = 0; j < item.subItems.size(); j++) {
                            PageDataInfo.QuestionItem subItem = (PageDataInfo.QuestionItem) item.subItems.get(j);
                            if (subItem.selected) {
                                item.answers.add(subItem);
                                // Checks the item's type, not the question's, to make a selected
                                // sub-item the jump source.
                                if (subItem.selected && item.type == 1) {
                                    currentItem = subItem;
                                }
                                addState = true;
                            }
                        }
                    }

                    if (addState) {
                        item.selected = true;
                        question.answers.add(item);
                    } else {
                        item.selected = false;
                    }
                }
                // The skip flag lets a question with nothing selected pass.
                if (question.answers.size() == 0 && !question.skip) {
                    Toast.makeText(getContext(), "请完善好当前步骤内容", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Other question types count an item as answered when its content is non-empty;
                // every item must be filled unless skip is set.
                for (int i = 0; i < question.items.size(); i++) {
                    PageDataInfo.QuestionItem item = (PageDataInfo.QuestionItem) question.items.get(i);
                    item.answers.clear();
                    PLog.out(item.extras);
                    if (item.content != null && item.content.length() > 0) {
                        question.answers.add(item);
                    }
                }

                if (question.answers.size() != question.items.size() && !question.skip) {
                    Toast.makeText(getContext(), "请完善好当前步骤内容", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        PageDataInfo.Question nextQuestion = null;
        int index = 0;
        // The cast requires the page's context to be an Activity.
        Utils.hideInput((Activity) getContext());
        if (questionInfo != null && questionInfo.items.size() > 0) {
            // Jump example: with question ids [10, 20, 30] and a current item whose jumpId is 30,
            // the third question is shown and the step reads "3/3".
            if (currentItem != null) {
                for (int i = 0; i < questionInfo.items.size(); i++) {
                    if (currentItem.jumpId == ((PageDataInfo.Question) questionInfo.items.get(i)).id) {
                        nextQuestion = (PageDataInfo.Question) questionInfo.items.get(i);
                        index = i;
                        break;
                    }
                }
                // With no id match, list order is used: if the current question is at index 0,
                // index becomes 1 and the step reads "2/3"; from the last question nothing is
                // found.
                if (nextQuestion == null) {
                    for (int i = 0; i < questionInfo.items.size(); i++) {
                        if (currentQuestion == questionInfo.items.get(i)) {
                            if (i + 1 < questionInfo.items.size()) {
                                nextQuestion = (PageDataInfo.Question) questionInfo.items.get(i + 1);
                                index = i + 1;
                                break;
                            }
                        }
                    }
                }
            } else {
                // With no current item, as on the first call from setPageData, the list's first
                // question is shown and the step reads "1/n".
                nextQuestion = (PageDataInfo.Question) questionInfo.items.get(0);
            }

            if (nextQuestion != null) {
                // index is zero-based, so the pre-increment turns it into the 1-based step number.
                stepText.setText((++index) + "/" + questionInfo.items.size());
                showQuestion(nextQuestion);
            } else {
                // 提交答案
                confirmSubmit();
            }
        }
    }

    /**
     * Repeats goNext's checks without changing answers or selection flags; returns false when no
     * question is shown.
     */
    private boolean isAnswerValid() {
        boolean isValid = false;
        if (currentQuestion != null) {
            PageDataInfo.Question question = currentQuestion;
            if (question.type == 1
                    || question.type == 2) {
                boolean hasSelected = false;

                for (int i = 0; i < question.items.size(); i++) {
                    PageDataInfo.QuestionItem item = (PageDataInfo.QuestionItem) question.items.get(i);

                    boolean addState = item.selected;
                    if (item.subItems != null && item.subItems.size() > 0) {
                        addState = false;
                        for (int j = 0; j < item.subItems.size(); j++) {
                            PageDataInfo.QuestionItem subItem = (PageDataInfo.QuestionItem) item.subItems.get(j);
                            if (subItem.selected) {
                                addState = true;
                            }
                        }
                    }

                    if (addState) {
                        hasSelected = true;
                    }
                }
                if (!hasSelected && !question.skip) {
                    isValid = false;
                } else {
                    isValid = true;
                }
            } else {
                int addState = 0;
                for (int i = 0; i < question.items.size(); i++) {
                    PageDataInfo.QuestionItem item = (PageDataInfo.QuestionItem) question.items.get(i);
                    PLog.out(item.extras);
                    if (item.content != null && item.content.length() > 0) {
                        addState++;
                    }
                }

                // With three text items of which two have content, addState is 2 and the answer is
                // invalid unless skip is set.
                if (addState != question.items.size() && !question.skip) {
                    isValid = false;
                } else {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    /**
     * Only the current question's position in the list is checked; jumpId is not considered.
     */
    private boolean hasNextQuestion() {
        boolean result = false;
        for (int i = 0; i < questionInfo.items.size(); i++) {
            if (currentQuestion == questionInfo.items.get(i)) {
                if(i + 1 < questionInfo.items.size()) {
                    result = true;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Asks for confirmation in a popup page; only the positive button starts the upload.
     */
    private void confirmSubmit() {
        final AlertPage dialog = new AlertPage(getContext());
        dialog.setText("是否确定提交需求?", "");
        dialog.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswers();
            }
        });
        dialog.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.getInstance().closePopupPage(dialog);
            }
        });
        Main.getInstance().popupPage(dialog);
    }

    final void submitAnswers() {
        // Any dialog still open from an earlier submit is closed first, so only one shows.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getContext(), "", "正在提交数据...");

        new Thread(new Runnable() {

            @Override
            public void run() {
                // postAnswers runs on this worker thread; every UI change below goes through
                // handler.
                PageDataInfo.ResultMessage resultMessage = postAnswers(questionInfo);
                if (resultMessage != null) {
                    // Code 0 closes the whole page; any other code shows a failure toast; a null
                    // result shows neither.
                    if (resultMessage.code == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Main.getInstance().closePopupPage(PageFrame.of(QuestionPage.this));
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "发布失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                // Posted after the result runnable on the same queue, so the dialog closes after
                // the page is closed or the toast appears.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns true when an earlier question was shown, false when only one question is in the
     * history.
     */
    private boolean goPrevious() {
        PageDataInfo.Question question = null;
        Utils.hideInput((Activity) getContext());
        boolean isGoBack = false;
        if (questionHistory.size() > 1) {
            // 移除当前的
            questionHistory.remove(questionHistory.size() - 1);
            question = (PageDataInfo.Question) questionHistory.remove(questionHistory.size() - 1);

            if (question != null) {
                // indexOf is zero-based, so one is added for the step text.
                int index = questionInfo.items.indexOf(question);
                stepText.setText((index + 1) + "/" + questionInfo.items.size());
            }
            showQuestion(question);
            isGoBack = true;
        }
        return isGoBack;
    }


    /**
     * Called after building a choice question so the next button shows only once the current
     * answer passes isAnswerValid.
     */
    final void updateNextButton() {
        nextButton.setVisibility(isAnswerValid() ? View.VISIBLE : View.GONE);
    }

    /**
     * Parses AreaList's province JSON array into provinceIds and provinceNames; an entry without
     * "id" or "value" leaves null at that index.
     */
    private void initAreaData() {
        if (areaList == null) {
            areaList = new AreaList();
        }

        String provinceData = areaList.getProvinceData();
        try {
            // On a JSONException the arrays keep whatever was filled before the failure, or stay
            // null if the array itself could not be parsed.
            JSONArray provinceList = new JSONArray(provinceData);
            provinceNames = new String[provinceList.length()];
            provinceIds = new String[provinceList.length()];
            for (int i = 0; i < provinceList.length(); i++) {
                JSONObject jsonObject = provinceList.getJSONObject(i);
                if (jsonObject != null) {
                    if (jsonObject.has("id")) {
                        provinceIds[i] = jsonObject.getInt("id") + "";
                    }
                    if (jsonObject.has("value")) {
                        provinceNames[i] = jsonObject.getString("value");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null info shows the access-fail tip and an empty item list shows the no-content tip;
     * otherwise the data is stored and the first question shown.
     */
    final void setPageData(final PageDataInfo.QuestionInfo info) {
        if (info != null) {
            if (info.items != null && info.items.size() != 0) {
                statusTips.hide();
                questionInfo = info;
                titleText.setText(info.title);
                // Stamped here so postAnswers sends the same service id the questions were fetched
                // with.
                questionInfo.serviceId = serviceId;
                // With no question shown yet, goNext skips saving answers and opens the first
                // question.
                goNext();
            } else {
                statusTips.showNoContent("暂无数据");
            }
        } else {
            statusTips.showAccessFail();
        }

    }

    /**
     * City data is a JSON object keyed by province id, each holding an array of {id, value}; e.g.
     * id "101" found under key "1" returns {province name for "1", city value, "1", "101"}.
     */
    public String[] getCityById(String id) {
        String[] result = null;

        String cityData = areaList.getCityData();
        try {
            JSONObject cities = new JSONObject(cityData);
            JSONArray names = cities.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    String cityId = names.getString(i);
                    JSONArray cityList = cities.getJSONArray(cityId);

                    for (int j = 0; j < cityList.length(); j++) {
                        JSONObject city = cityList.getJSONObject(j);
                        String c_id = city.getString("id");
                        if (c_id != null && c_id.equals(id)) {
                            String[] city_info = new String[4];
                            city_info[0] = getProvinceById(cityId);
                            city_info[1] = city.getString("value");
                            city_info[2] = cityId;
                            city_info[3] = id;
                            return city_info;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when no city matches or the data cannot be parsed.
        return result;
    }

    /**
     * Linear search over the parallel arrays; returns null when the id is absent or the arrays
     * were never built.
     */
    public String getProvinceById(String id) {
        if (provinceNames != null && provinceIds != null) {
            for (int i = 0; i < provinceIds.length; i++) {
                if (provinceIds[i].equals(id)) {
                    return provinceNames[i];
                }
            }
        }
        return null;
    }

    public void loadData() {
        // The loading tip is shown on every call, even when a fetch is already running and no new
        // thread starts.
        statusTips.showLoading();
        if (!loading) {
            loading = true;
            new Thread(new LoadDataRunnable(QuestionPage.this)).start();
        }
    }

    /**
     * The back button: the previous question, or closing the page from the first one.
     */
    final void goBack() {
        // goPrevious both checks for an earlier question and shows it, so the page closes only
        // when the history holds one entry or none.
        if (!goPrevious()) {
            Main.getInstance().closePopupPage(PageFrame.of(this));
        }
    }

    @Override
    public boolean onBack() {
        // The hardware back key steps back through questions first; from the first question it
        // falls back to BasePage's own handling.
        if (goPrevious()) {
            return true;
        } else {
            return super.onBack();
        }
    }

    public void setServiceId(String _id) {
        // A null id is ignored; any other id, even the current one, triggers a new fetch.
        if(_id != null) {
            serviceId = _id;
            loadData();
        }
    }
}
