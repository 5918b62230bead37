/*
 * Shows one topic page. onCreate reads id, namecolor, name and slogan from the launching intent,
 * colors the background and starts a BackgroundTask request for page 0 of the topic.
 * SpecialDetailLoadCallback receives that task. showList reveals the RecyclerView and builds a
 * ParallaxRecyclerAdapter over dataList, with a header image loaded from imageUrl. Download state
 * comes from AppDownloadManager: setupButton asks it for the task matching an item's hint, and
 * findAppById finds an item by that hint. The network and download listeners added in onCreate are
 * removed in onDestroy.
 */
package com.briletec;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.BackgroundTask;
import com.app.common.CommonUtils;
import com.app.common.ExitApplication;
import com.app.common.NameValuePair;
import com.app.common.UrlBuilder;
import com.view.control.MyImageView;
import com.download.database.DownloadDao;
import com.app.entity.ImageLoader;
import com.aa.network.NetworkListener;
import com.aa.network.NetworkMonitor;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.aa.swipe.SwipeBackActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.poliveira.parallaxrecycleradapter.ParallaxRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * Extends SwipeBackActivity and handles clicks only on the back image.
 */
public class SpecialDetailActivity extends SwipeBackActivity implements View.OnClickListener{

    AppDownloadManager serviceConn;

	RecyclerView recyclerView;
	ParallaxRecyclerAdapter parallaxAdapter;
	LoadingIndicator frameLoader;
    private RelativeLayout  bgLayout;
    private View headerView;
    private String name = "";
    TextView titleView;
    RelativeLayout  topBar;
    private DownloadDao favoriteManager = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // pageListener is declared lower in the class, but Java runs every field initializer
        // before onCreate, so it is already built here; the same holds for serviceListener.
        NetworkMonitor.addListener(pageListener);
		setContentView(R.layout.special_detail_main);
        ExitApplication.getInstance().addActivity(this);

        // seminarId must be set before loadSeminar below builds the request from it.
        seminarId = getIntent().getStringExtra("id");
        nameColor = getIntent().getStringExtra("namecolor");
        // 从 namecolor 中解析出 RGB 分量
        if(nameColor != null){
            String rgbHex = nameColor;
            // Drops the first three characters and reads three two-digit hex pairs. Example:
            // "#FF1A2B3C" becomes "1A2B3C", giving red 26, green 43 and blue 60. A value of 4 to 8
            // characters makes substring throw StringIndexOutOfBoundsException.
            if(nameColor.length() > 3) {
                rgbHex = nameColor.substring(3,nameColor.length());
                String colorRed = rgbHex.substring(0, 2);
                String colorGreen = rgbHex.substring(2, 4);
                String colorBlue = rgbHex.substring(4, 6);
                System.out.println(colorRed + "," + colorGreen + "," + colorBlue);
                nameRed = Integer.valueOf(colorRed, 16);
                nameGreen = Integer.valueOf(colorGreen, 16);
                nameBlue = Integer.valueOf(colorBlue, 16);
            }
            System.out.println("namecolor = "+nameColor);
        }

        // loadSeminar uses only seminarId and the recycler view, and both are available at this
        // point.
        loadSeminar(true);
        frameLoader = new LoadingIndicator(this, findViewById(R.id.special_frame));
        // The indicator over special_frame starts in the loading state.
        frameLoader.setLoading(true);
        refreshLayout = (LinearLayout) findViewById(R.id.SpecialDetailRefresh);
        refreshLayout.setOnClickListener(this);
        refreshText = (TextView) refreshLayout.findViewById(R.id.tvRefresh);
        refreshImage = (MyImageView) refreshLayout.findViewById(R.id.ivRefresh);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        titleView = (TextView) findViewById(R.id.textView);
        slogan = getIntent().getStringExtra("slogan");
        name = getIntent().getStringExtra("name");
        titleView.setText(name);

        ImageView backImageView = (ImageView) findViewById(R.id.back_img);
        backImageView.setOnClickListener(this);

        bgLayout = (RelativeLayout) findViewById(R.id.special_detail_bg);
        // parseHexColor receives the raw namecolor extra, including its leading characters.
        bgLayout.setBackgroundColor(CommonUtils.parseHexColor(nameColor));

        favoriteManager = DownloadDao
                .getInstance(getApplicationContext());

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // serviceConn supplies the download task that setupButton looks up for each item.
        serviceConn = new AppDownloadManager(this);
        // serviceListener is removed again in onDestroy.
        AppDownloadManager.addListener(serviceListener);
	}

	public void setupButton(Button btnView, ArticleBean detail_entity) {
        // A null bean leaves the button as it is. Otherwise AppHelper sets its state from the bean
        // and from the download task keyed by the bean's hint.
        if(detail_entity != null) {
            AppHelper.updateButtonState(this, btnView, detail_entity,
                    serviceConn.getTask(detail_entity.getHint()));
        }
	}

	/**
	 * Hides the list and runs a BackgroundTask for seminarApp.go with seminarId and page 0; the
	 * callback is also given the task object.
	 */
	final void loadSeminar(boolean isFirst) {
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		recyclerView.setVisibility(View.GONE);
		BackgroundTask task = new BackgroundTask(this);
		task.setCallback(new SpecialDetailLoadCallback(this, task));
		task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl + "online/seminarApp.go", buildPageParams(seminarId,0)));
	}

	private void setupRecycler(RecyclerView recyclerView) {
		entityLoader = new ImageLoader(this);
        entityLoader.setLoadMode(0);
        // The adapter wraps dataList, so the list should hold its rows before showList runs.
        parallaxAdapter = new ParallaxRecyclerAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        headerView = getLayoutInflater().inflate(R.layout.special_detail_header, recyclerView, false);
        // The header is inflated against recyclerView without being attached, so the parallax
        // adapter can place it.
        parallaxAdapter.setParallaxHeader(headerView, recyclerView);

        SimpleDraweeView imageView = (SimpleDraweeView) headerView.findViewById(R.id.head_imageView);
        // The tag holds the URL, and Fresco loads the header image from it with animated images
        // set to play on their own.
        imageView.setTag(imageUrl);
        Uri uri = Uri.parse(imageUrl);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build();
        imageView.setController(controller);

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The header height is this fraction of the screen width: a screen 1080 pixels wide gives
        // 1080 × 0.4333… = 468 pixels.
        final double d =  0.43333333333333335;
        RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        ps.width = screenWidth;
        ps.height =(int) (screenWidth*d);
        imageView.setLayoutParams(ps);

        // SpecialDetailAdapter supplies the row callbacks, and ParallaxListener receives scroll
        // updates for the header.
        parallaxAdapter.setData(dataList);
        parallaxAdapter.implementRecyclerAdapterMethods(new SpecialDetailAdapter(this));
        parallaxAdapter.setOnParallaxScroll(new ParallaxListener(this));
        recyclerView.setAdapter(parallaxAdapter);
	}

	protected void showList() {
		// The list is made visible before its adapter is built.
		recyclerView.setVisibility(View.VISIBLE);
		setupRecycler(recyclerView);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Clears the shared click lock, which ShareActivity's buttons also use.
        CommonUtils.enabled = false;
        super.onResume();
    }


    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the page; repeats from holding the key go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

    ImageLoader entityLoader;
    private String seminarId = "";
    private String nameColor = "";
    int nameRed = 0, nameGreen = 0, nameBlue = 0;
    String imageUrl = "";
    String slogan = "";
    /**
     * A raw list of ArticleBean items; findAppById casts each element, so any other type would
     * throw ClassCastException.
     */
    public List dataList = new ArrayList();
    MyImageView refreshImage;
    TextView refreshText;
    LinearLayout refreshLayout = null;

    private DownloadListener serviceListener = new SpecialDownloadListener(this);
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkMonitor.removeListener(pageListener);
        AppDownloadManager.removeListener(serviceListener);
    }

    /**
     * The page goes out as a decimal string, so page 0 becomes "0".
     */
    protected ArrayList buildPageParams(String seminarId, int page){
        ArrayList result = new ArrayList();
        result.add(new NameValuePair("seminarId", seminarId));
        result.add(new NameValuePair("page", page + ""));
        return result;
    }


    /**
     * A linear search that returns the first item whose hint equals id. Items with a null hint are
     * skipped, and null is returned when nothing matches or the list is null.
     */
    public ArticleBean findAppById(String id) {
        if(dataList != null) {
            Iterator iterator = dataList.iterator();
            while (iterator.hasNext()) {
                ArticleBean remoteArticle = (ArticleBean) iterator.next();
                if (remoteArticle.getHint() != null && remoteArticle.getHint().equals(id)) {
                    return remoteArticle;
                }
            }
        }
        return null;
    }

    private NetworkListener pageListener = new SpecialDetailRefreshCallback(this);



}
