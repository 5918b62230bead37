/*
 * Shows one recommendation card from a list of beans. cardIndex 0, 1 or 2 picks element 0, 1 or 2
 * and one of three titles; any other index, or index 0 with an empty list, shows an empty layout.
 * newInstance stores the index and list as arguments, onCreate reads them back with the activity
 * as context, and onCreateView fills the card's texts, image, page dots and download button.
 * Clicks close the activity, enqueue a download for the bean whose hint matches the button tag, or
 * open DetailActivity for the bean whose tagged image was tapped.
 */
package com.briletec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;
import com.app.entity.ImageLoader;
import com.app.service.AppDownloadManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * newInstance keeps the list in the arguments too, so a fragment the system recreates through the
 * no-argument constructor takes recommends and context back in onCreate.
 */
@SuppressLint("ValidFragment")
public class RecommendFragment extends Fragment implements View.OnClickListener {
    /** 关闭界面按钮 */
    private ImageView closeImage;
    /** 下载按钮 */
    private Button downloadButton;

    /** 要显示的数据集合 */
    public List recommends = new ArrayList();

    /**
     * Selects the card: taken from the "num" argument, or 1 when the fragment has no arguments.
     */
    int cardIndex;

    ImageLoader imageLoader;


    /**
     * Set by the constructor, then replaced by the activity in onCreate; used for the click event
     * log and the detail intent.
     */
    public Context context;

    /** The system recreates the fragment with this constructor. */
    public RecommendFragment() {
    }

    /**
     * 构造方法
     *
     * @param recommends
     */
    @SuppressLint("ValidFragment")
    public RecommendFragment(Context context, List recommends) {
        // The list is kept by reference; onCreate swaps it for the arguments' copy when arguments
        // exist.
        this.recommends = recommends;
        // Prints element 0's icon when the list has one; an empty list shows the empty layout.
        if (recommends.size() > 0) {
            System.out.println(((ArticleBean) recommends.get(0)).getIcon() + "----------------------------");
        }
        imageLoader = new ImageLoader(context);
        this.context = context;

    }

    /**
     * num becomes cardIndex; values other than 0 to 2 give the empty layout.
     */
    public static RecommendFragment newInstance(Context context, int num, List recommends) {

        // The constructor stores the list and context that onCreateView reads; a recreated fragment
        // takes the list from the arguments and its activity as the context.
        RecommendFragment fragment = new RecommendFragment(context, recommends);


        Bundle args = new Bundle();
        // Read back in onCreate as cardIndex and recommends; arguments survive recreation while the
        // constructor fields do not.
        args.putInt("num", num);
        // The cast needs a list implementing Serializable, such as ArrayList, or it throws
        // ClassCastException; its elements must serialize too when the bundle is saved.
        args.putSerializable("recommends", (Serializable) recommends);
        // Arguments are set before the fragment is returned, since a fragment already added cannot
        // take new ones.
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 加载视图层
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("onCreateView = ");
        View rootView;
        // Card 0 also checks that the list is non-empty; cards 1 and 2 read elements 1 and 2
        // directly, so the list must be at least that long.
        if (cardIndex == 0 && recommends.size() > 0) {
            rootView = inflater.inflate(R.layout.card_content, container, false);

            TextView tx = (TextView) rootView.findViewById(R.id.recommend_title);
            tx.setText("前日U荐");
            TextView txt = (TextView) rootView.findViewById(R.id.recommend_content_text);
            // The caption is prefixed with two ideographic spaces as a first-line indent.
            txt.setText("　　" + ((ArticleBean) (recommends.get(0))).getCaption());
            TextView desc = (TextView) rootView.findViewById(R.id.recommend_intruduce_text);
            desc.setText(((ArticleBean) (recommends.get(0))).getCover());
            // getIcon holds the image URI; the image is tagged "detail" plus the hint (hint 42
            // gives detail42) for onClick, and the dots follow: getDesc must be a colour string
            // Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException,
            // and each dot background must be a GradientDrawable.
            Uri uri = Uri.parse(((ArticleBean) (recommends.get(0))).getIcon());
            ((SimpleDraweeView) rootView.findViewById(R.id.recommend_image)).setImageURI(uri);
            ((SimpleDraweeView) rootView.findViewById(R.id.recommend_image)).setOnClickListener(this);
            ((SimpleDraweeView) rootView.findViewById(R.id.recommend_image)).setTag("detail" + ((ArticleBean) (recommends.get(0))).getHint());
            ((GradientDrawable) ((ImageView) rootView.findViewById(R.id.pointImg1)).getBackground()).setColor(Color.parseColor(((ArticleBean) (recommends.get(0))).getDesc()));
            ((GradientDrawable) ((ImageView) rootView.findViewById(R.id.pointImg2)).getBackground()).setColor(Color.GRAY);
            ((GradientDrawable) ((ImageView) rootView.findViewById(R.id.pointImg3)).getBackground()).setColor(Color.GRAY);
            downloadButton = (Button) rootView.findViewById(R.id.recommend_download_image);
            // The button's tag is the bare hint, which onClick compares with each bean's hint to
            // pick the download.
            downloadButton.setTag(((ArticleBean) (recommends.get(0))).getHint());
            downloadButton.setBackgroundColor(Color.parseColor(((ArticleBean) (recommends.get(0))).getDesc()));
            downloadButton.setOnClickListener(this);
            closeImage = (ImageView) rootView.findViewById(R.id.closeImg);
            closeImage.setOnClickListener(this);
            // The current card's dot is resized to 6 dp, converted to pixels for the activity's
            // density.
            ViewGroup.LayoutParams vl = ((ImageView) rootView.findViewById(R.id.pointImg1)).getLayoutParams();
            vl.width = AppHelper.dipToPixels(getActivity(), 6.0F);
            vl.height = AppHelper.dipToPixels(getActivity(), 6.0F);
            ((ImageView) rootView.findViewById(R.id.pointImg1)).setLayoutParams(vl);

        } else if (cardIndex == 1) {
            rootView = inflater.inflate(R.layout.card_content, container, false);
            TextView tx = (TextView) rootView.findViewById(R.id.recommend_title);
            tx.setText("昨日U荐");
            TextView txt = (TextView) rootView.findViewById(R.id.recommend_content_text);
            // Same layout as card 0 but filled from element 1, with the second dot coloured and
            // the others grey.
            txt.setText("　　" + ((ArticleBean) (recommends.get(1))).getCaption());
            TextView desc = (TextView) rootView.findViewById(R.id.recommend_intruduce_text);
            desc.setText(((ArticleBean) (recommends.get(1))).getCover());
            Uri uri = Uri.parse(((ArticleBean) (recommends.get(1))).getIcon());
            ((SimpleDraweeView) rootView.findViewById(R.id.recommend_image)).setImageURI(uri);
            ((SimpleDraweeView) rootView.findViewById(R.id.recommend_image)).setOnClickListener(this);
            ((SimpleDraweeView) rootView.findViewById(R.id.recommend_image)).setTag("detail" + ((ArticleBean) (recommends.get(1))).getHint());
            ((GradientDrawable) ((ImageView) rootView.findViewById(R.id.pointImg2)).getBackground()).setColor(Color.parseColor(((ArticleBean) (recommends.get(1))).getDesc()));
            ((GradientDrawable) ((ImageView) rootView.findViewById(R.id.pointImg1)).getBackground()).setColor(Color.GRAY);
            ((GradientDrawable) ((ImageView) rootView.findViewById(R.id.pointImg3)).getBackground()).setColor(Color.GRAY);
            downloadButton = (Button) rootView.findViewById(R.id.recommend_download_image);
            downloadButton.setBackgroundColor(Color.parseColor(((ArticleBean) (recommends.get(1))).getDesc()));
            downloadButton.setTag(((ArticleBean) (recommends.get(1))).getHint());
            downloadButton.setOnClickListener(this);
            closeImage = (ImageView) rootView.findViewById(R.id.closeImg);
            closeImage.setOnClickListener(this);
            ViewGroup.LayoutParams vl = ((ImageView) rootView.findViewById(R.id.pointImg2)).getLayoutParams();
            vl.width = AppHelper.dipToPixels(getActivity(), 6.0F);
            vl.height = AppHelper.dipToPixels(getActivity(), 6.0F);
            ((ImageView) rootView.findViewById(R.id.pointImg2)).setLayoutParams(vl);
        } else if (cardIndex == 2) {
            rootView = inflater.inflate(R.layout.card_content, container, false);
            TextView tx = (TextView) rootView.findViewById(R.id.recommend_title);
            tx.setText("今日U荐");
            TextView txt = (TextView) rootView.findViewById(R.id.recommend_content_text);
            // Card 2 reads element 2 and colours the third dot.
            txt.setText("　　" + ((ArticleBean) (recommends.get(2))).getCaption());
            TextView desc = (TextView) rootView.findViewById(R.id.recommend_intruduce_text);
            desc.setText(((ArticleBean) (recommends.get(2))).getCover());
            Uri uri = Uri.parse(((ArticleBean) (recommends.get(2))).getIcon());
            ((SimpleDraweeView) rootView.findViewById(R.id.recommend_image)).setImageURI(uri);
            ((SimpleDraweeView) rootView.findViewById(R.id.recommend_image)).setOnClickListener(this);
            ((SimpleDraweeView) rootView.findViewById(R.id.recommend_image)).setTag("detail" + ((ArticleBean) (recommends.get(2))).getHint());
            ((GradientDrawable) ((ImageView) rootView.findViewById(R.id.pointImg3)).getBackground()).setColor(Color.parseColor(((ArticleBean) (recommends.get(2))).getDesc()));
            ((GradientDrawable) ((ImageView) rootView.findViewById(R.id.pointImg2)).getBackground()).setColor(Color.GRAY);
            ((GradientDrawable) ((ImageView) rootView.findViewById(R.id.pointImg1)).getBackground()).setColor(Color.GRAY);
            downloadButton = (Button) rootView.findViewById(R.id.recommend_download_image);
            downloadButton.setBackgroundColor(Color.parseColor(((ArticleBean) (recommends.get(2))).getDesc()));
            downloadButton.setTag(((ArticleBean) (recommends.get(2))).getHint());
            downloadButton.setOnClickListener(this);
            closeImage = (ImageView) rootView.findViewById(R.id.closeImg);
            closeImage.setOnClickListener(this);
            ViewGroup.LayoutParams vl = ((ImageView) rootView.findViewById(R.id.pointImg3)).getLayoutParams();
            vl.width = AppHelper.dipToPixels(getActivity(), 6.0F);
            vl.height = AppHelper.dipToPixels(getActivity(), 6.0F);
            ((ImageView) rootView.findViewById(R.id.pointImg3)).setLayoutParams(vl);
        } else {
            // Any other cardIndex, or card 0 with no beans, gets the empty layout.
            rootView = inflater.inflate(R.layout.empety_layout, container, false);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the two-argument constructor alone has no arguments, so cardIndex
        // falls back to 1.
        cardIndex = getArguments() != null ? getArguments().getInt("num") : 1;
        if (getArguments() != null) {
            recommends = (List) getArguments().getSerializable("recommends");
        }
        // The activity replaces any constructor context, so a recreated fragment has one too.
        context = getActivity();
        System.out.println("mNum Fragment create =" + cardIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        System.out.println("onActivityCreated = ");


        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        System.out.println(cardIndex + "mNumDestory");
        super.onDestroyView();
    }

    /**
     * Button监听
     */
    @Override
    public void onClick(View v) {
        // Each click, including close, logs an analytics event with the stored context.
        TCAgent.onEvent(context, "U荐内容");

        // Only the close image, download button and card image have this listener, so these three
        // ids cover every call.
        switch (v.getId()) {
            case R.id.closeImg:
                // Close finishes the hosting activity, not just this fragment.
                getActivity().finish();
                break;
            // All three beans are tested against the tag, so the list needs three elements; every
            // matching bean is handled, so equal hints would start more than one download.
            case R.id.recommend_download_image:
                //“前日U荐”信息的下载触发
                if (((ArticleBean) (recommends.get(0))).getHint().equals(v.getTag().toString())) {
                    // The toast shows before the install check, so it appears even when nothing is
                    // enqueued.
                    Toast.makeText(getActivity(), "开始下载OneDay", Toast.LENGTH_SHORT).show();
                    AppDownloadManager.findTaskById(((ArticleBean) (recommends.get(0))).getHint());
                    // A task is built from the bean and enqueued only when checkBeforeInstall
                    // returns true.
                    if (AppHelper.checkBeforeInstall(getActivity(), ((ArticleBean) (recommends.get(0))))) {
                        AppDownloadManager.enqueueTask(AppDownloadManager.createTaskFromBean(((ArticleBean) (recommends.get(0)))));
                    }
                }
                //“昨日U荐”信息的下载触发
                if (((ArticleBean) (recommends.get(1))).getHint().equals(v.getTag().toString())) {
                    Toast.makeText(getActivity(), "开始下载TwoDay", Toast.LENGTH_SHORT).show();
                    AppDownloadManager.findTaskById(((ArticleBean) (recommends.get(1))).getHint());
                    if (AppHelper.checkBeforeInstall(getActivity(), ((ArticleBean) (recommends.get(1))))) {
                        AppDownloadManager.enqueueTask(AppDownloadManager.createTaskFromBean(((ArticleBean) (recommends.get(1)))));
                    }
                }
                //“今日U荐”信息的下载触发
                if (((ArticleBean) (recommends.get(2))).getHint().equals(v.getTag().toString())) {
                    Toast.makeText(getActivity(), "开始下载ThreeDay", Toast.LENGTH_SHORT).show();
                    AppDownloadManager.findTaskById(((ArticleBean) (recommends.get(2))).getHint());
                    if (AppHelper.checkBeforeInstall(getActivity(), ((ArticleBean) (recommends.get(2))))) {
                        AppDownloadManager.enqueueTask(AppDownloadManager.createTaskFromBean(((ArticleBean) (recommends.get(2)))));
                    }
                }
                break;
            case R.id.recommend_image:

                // If no bean's "detail" tag matches, DetailActivity starts without an id extra.
                Intent intent = new Intent(context, DetailActivity.class);

                //“前日U荐”信息的详情查看
                if (("detail" + ((ArticleBean) (recommends.get(0))).getHint()).equals(v.getTag().toString())) {
                    // The bean's type, as text, is passed as the id extra; a later match would
                    // overwrite it.
                    intent.putExtra("id", ((ArticleBean) (recommends.get(0))).getType() + "");
                }
                //“昨日U荐”信息的详情查看
                if (("detail" + ((ArticleBean) (recommends.get(1))).getHint()).equals(v.getTag().toString())) {
                    intent.putExtra("id", ((ArticleBean) (recommends.get(1))).getType() + "");
                }
                //“今日U荐”信息的详情查看
                if (("detail" + ((ArticleBean) (recommends.get(2))).getHint()).equals(v.getTag().toString())) {
                    intent.putExtra("id", ((ArticleBean) (recommends.get(2))).getType() + "");
                }


                startActivity(intent);

                break;


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
