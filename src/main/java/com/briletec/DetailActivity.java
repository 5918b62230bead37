/*
 * Shows the detail page for one app, chosen by the "id" extra of the launching intent. onCreate
 * registers a network listener and a download listener, builds the views, then calls loadDetail,
 * which shows the loading indicator and starts a BackgroundTask against the appinfo.go URL with
 * the appId as its only parameter. bindAppData takes a "session" map out of the shared
 * AppConfig.cache and fills every view from it: header, labels, screenshot strip, summary, update
 * notes, recommendation grid and download button. Screenshots are requested through an ImageLoader
 * that reports back to onImageLoaded, which resizes the strip for landscape bitmaps. onDestroy
 * removes the two listeners added in onCreate.
 */
package com.briletec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aa.adapter.DetailGridAdapter;
import com.app.bean.ArticleBean;
import com.app.bean.RemarkImageBean;
import com.app.common.ActivityStack;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.BackgroundTask;
import com.app.common.CommonUtils;
import com.app.common.ExitApplication;
import com.app.common.NameValuePair;
import com.app.common.UrlBuilder;
import com.view.control.MyImageView;
import com.view.control.MyScrollView;
import com.app.entity.ImageLoadListener;
import com.app.entity.ImageLoader;
import com.aa.network.NetworkListener;
import com.aa.network.NetworkMonitor;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.app.service.DownloadTask;
import com.aa.swipe.SwipeBackActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wcl.com.yqshop.R;

 /**
  * Serves as the click listener for the header icon, download button, show-more text and
  * permission text, and as the ImageLoadListener for its own ImageLoader; onClick tells the
  * clicked view apart by its id.
  */
 public class DetailActivity extends SwipeBackActivity implements View.OnClickListener
   , ImageLoadListener
{

  private final int minImageCount;
  private GridView recommendGrid;
  private View versionUpdateLayout;
  private View summaryLayout;
  private TextView showMoreText;
  private TextView versionUpdateText;
  private TextView summaryText;
  private TextView summaryTitleText;
  private RelativeLayout introLayout;
  private TextView updateText;
  private TextView versionCodeText;
  private TextView versionText;
  private LinearLayout recommendLayout;
  private LinearLayout imageContainer;
  private HorizontalScrollView pictureScroll;
  private TextView languageText;
  private TextView developerText;
  private TextView typeText;
  private View dividerView;
  private TextView officialText;
  private TextView advText;
  private TextView nameText;
  private SimpleDraweeView iconView;
  private TextView titleText;
  private MyImageView headerIcon;
  LoadingIndicator detailHelper;
  LinearLayout detailLayout;
  private View navigationBar;
  private ProgressBar downloadProgress;
  private RelativeLayout downloadLayout;
  private Button downloadButton;
  private TextView permissionText;
  private TextView sizeText;
  /**
   * Summary line count, read only after layout by the runnable posted in bindAppData.
   */
  private int lineCount;
  /**
   * Whether the summary is shown in full (true) or capped at five lines (false); flipped by each
   * click on showMoreText.
   */
  private boolean expanded;
  private MyScrollView detailScrollView;
  private AppDownloadManager downloadManager;


  ArticleBean appInfo;

  LinearLayout refreshLayout;
  private DownloadListener downloadListener;
  /**
   * Width and height of the last bitmap whose url matched a picture entry in onImageLoaded.
   */
  private int imageWidth;
  private int imageHeight;
  /**
   * Set by a landscape bitmap and cleared once loadedImageCount reaches the picture count; while
   * set, each loaded picture view is turned sideways.
   */
  private boolean hasWideImage;
  private int loadedImageCount;
  boolean hasLandscapeImage;
  /**
   * Picture entries for the screenshot strip, taken from one of the "remarkimages_l", "_m" or "_h"
   * session entries; onImageLoaded matches bitmaps to them by url.
   */
  ArrayList remarkImages;
  LayoutInflater inflater;
  private String appId;
  /**
   * Map taken from AppConfig.cache in bindAppData; null until then, and every handler that reads
   * it checks for null first.
   */
  HashMap session;
  boolean firstLoad;
  ImageLoader imageLoader;
  private NetworkListener networkListener;


  /**
   * Both listeners are built here with this activity, so they already exist when onCreate
   * registers them and onDestroy removes them.
   */
  public DetailActivity(){
    super();
    minImageCount = 3;
    appId = "";
    firstLoad = true;
    expanded = false;
    downloadListener = new DownloadStateListener(this);
    hasWideImage = false;
    loadedImageCount = 0;
    hasLandscapeImage = false;
    networkListener = new DetailRefreshListener(this);
  }

  // Maps a minimum SDK level to a display name
  private String getAndroidVersionName(int sdkVersion)
  {
    // Levels 1 to 22 each map to one fixed name, for example 19 gives "Android  4.4.2"; 0,
    // negative levels and anything above 22 get a fixed fallback message instead.
    String str;
    switch (sdkVersion){
            case 1:
                str = "Android  1.0";
                break;
            case 2:
                str = "Android  1.1";
                break;
            case 3:
                str = "Android  1.5";
                break;
            case 4:
                str = "Android  1.6";
                break;
            case 5:
                str = "Android  2.0";
                break;
            case 6:
                str = "Android  2.0.1";
                break;
            case 7:
                str = "Android  2.1";
                break;
            case 8:
                str = "Android  2.2";
                break;
            case 9:
                str = "Android  2.3";
                break;
            case 10:
                str = "Android  2.3.7";
                break;
            case 11:
                str = "Android  3.0";
                break;
            case 12:
                str = "Android  3.1";
                break;
            case 13:
                str = "Android  3.2";
                break;
            case 14:
                str = "Android  4.0";
                break;
            case 15:
                str = "Android  4.0.3";
                break;
            case 16:
                str = "Android  4.1.0";
                break;
            case 17:
                str = "Android  4.2.0";
                break;
            case 18:
                str = "Android  4.3.1";
                break;
            case 19:
                str = "Android  4.4.2";
                break;
            case 20:
                str = "Android  4.4W.2";
                break;
            case 21:
                str = "Android  5.0.1";
                break;
            case 22:
                str = "Android  5.1";
                break;
            default:
                str = "未检测到最低版本号";
                break;
        }
    return str;
  }

  private void initViews()
  {
    detailLayout = ((LinearLayout) findViewById(R.id.detail_linear));
    // detailHelper must exist before loadDetail runs, because loadDetail calls setLoading on it;
    // onCreate calls initViews first for this reason.
    detailHelper = new LoadingIndicator(this, detailLayout);
    refreshLayout = ((LinearLayout) findViewById(R.id.new_detail_layDetailReflesh));
    detailScrollView = ((MyScrollView) findViewById(R.id.new_detail_item_Scroll));
    sizeText = ((TextView) findViewById(R.id.new_detail_item_size));
    headerIcon = ((MyImageView) findViewById(R.id.second_header_ivItem));
    titleText = ((TextView) findViewById(R.id.second_header_tvTitle));
    titleText.setText(getResources().getString(R.string.soft_detail));
    headerIcon.setOnClickListener(this);
    iconView = ((SimpleDraweeView) findViewById(R.id.new_detail_item_ivItem));
    nameText = ((TextView) findViewById(R.id.new_detail_item_name));
    advText = ((TextView) findViewById(R.id.new_detail_item_adv));
    officialText = ((TextView) findViewById(R.id.new_detail_item_official));
    typeText = ((TextView) findViewById(R.id.new_detail_item_typeImage));
    developerText = ((TextView) findViewById(R.id.new_detail_item_tvDeveloperName));
    languageText = ((TextView) findViewById(R.id.new_detail_item_tvLanguageName));
    dividerView = findViewById(R.id.new_detail_item_divider);
    pictureScroll = ((HorizontalScrollView) findViewById(R.id.new_detail_item_hsvPicture));
    imageContainer = ((LinearLayout) findViewById(R.id.new_detail_item_lytImageContent));
    recommendLayout = ((LinearLayout) findViewById(R.id.new_detail_item_lytRecommendAPK));
    versionText = ((TextView) findViewById(R.id.new_detail_item_tvVersionName));
    updateText = ((TextView) findViewById(R.id.new_detail_item_tvUpdateName));
    versionCodeText = ((TextView) findViewById(R.id.new_detail_item_tvVersionCodeName));
    introLayout = ((RelativeLayout) findViewById(R.id.new_detail_item_lytIntroduction));
    summaryTitleText = ((TextView) findViewById(R.id.new_detail_item_tvSummaryTitle));
    summaryText = ((TextView) findViewById(R.id.new_detail_item_tvSummaryText));
    versionUpdateText = ((TextView) findViewById(R.id.new_detail_item_tvVersionUpdateText));
    summaryLayout = findViewById(R.id.new_detail_item_rlnShowSummary);
    versionUpdateLayout = findViewById(R.id.new_detail_item_rlnShowVersionUpdate);
    recommendGrid = ((GridView) findViewById(R.id.new_detail_item_listview_item_gridview));
    showMoreText = ((TextView) findViewById(R.id.new_detail_item_know));
    permissionText = ((TextView) findViewById(R.id.new_detail_item_appPermission));
    downloadProgress = ((ProgressBar) findViewById(R.id.new_detail_item_apkProgressBar));
    downloadLayout = ((RelativeLayout) findViewById(R.id.new_detail_item_lytDownLoad));
    downloadButton = ((Button) findViewById(R.id.new_detail_item_btnDownLoad));
    downloadButton.setOnClickListener(this);
    downloadLayout.setOnClickListener(this);
    // The official badge stays hidden unless the bound data marks the app as official.
    officialText.setVisibility(View.GONE);
    // Five lines is the collapsed height used everywhere: the post-layout check in bindAppData and
    // the collapse branch in onClick use the same number.
    summaryText.setMaxLines(5);
    downloadButton.setOnClickListener(this);
    headerIcon.setOnClickListener(this);
    showMoreText.setOnClickListener(this);
    permissionText.setOnClickListener(this);
    permissionText.setVisibility(View.VISIBLE);
    // The strip and its divider stay hidden until onImageLoaded receives a bitmap whose url
    // matches a picture entry.
    pictureScroll.setVisibility(View.GONE);
    dividerView.setVisibility(View.GONE);
    navigationBar = findViewById(R.id.navView);
    // When logging is enabled the navigation bar spacer is hidden; otherwise it is sized to the
    // system navigation bar height with full width.
    if (AppConfig.loggingEnabled)
    {
        navigationBar.setVisibility(View.GONE);
    }
    else
    {
        LinearLayout.LayoutParams navigationBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppHelper.getNavigationBarHeight(this));
        navigationBar.setLayoutParams(navigationBarParams);
    }
  }

  final void loadDetail()
  {
    // A new task is built on every call, so each refresh sends a fresh request.
    BackgroundTask task = new BackgroundTask(this,false);
    detailHelper.setLoading(true);
    task.setCallback(new DetailDataCallback2(this));
    // The request goes to AppConfig.baseUrl plus "online/appinfo.go", with the single parameter
    // from buildAppIdParams; for appId "57" the list holds one pair, appId=57.
    task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl+"online/appinfo.go",buildAppIdParams(appId)));
  }

  /**
   * Does nothing when there is no session or it has no "app" entry; otherwise it tags the button
   * and has AppHelper set its look from the download task found for the app's hint.
   */
  private void bindDownloadButton()
  {
    ArticleBean app;
    if (session != null)
    {
        app = (ArticleBean)session.get("app");
        if (app != null)
        {
            // The string tag "btnDownLoad" + hint is how the download listeners find this button;
            // the keyed tag holds its position, 0.
            this.downloadButton.setTag("btnDownLoad" + app.getHint());
            this.downloadButton.setTag(R.string.tag_id_position, 0);
            // The task is looked up by the same hint used in the string tag, so the button
            // reflects a download already under way for this app.
            DownloadTask task = this.downloadManager.getTask(app.getHint());
            AppHelper.updateButtonState(this, this.downloadButton, app, task);
        }
    }
  }

  /**
   * Returns a raw one-element list holding the pair appId=id, passed to UrlBuilder.buildUrl.
   */
  protected ArrayList buildAppIdParams(String id)
  {
      ArrayList params = new ArrayList();
      params.add(new NameValuePair("appId", id));
      return params;
  }
  /**
   * Must run only after something has put a "session" map into AppConfig.cache; with no session
   * nothing is bound and the views keep their initViews state.
   */
  protected void bindAppData()
  {
      this.session = ((HashMap)AppConfig.cache.get("session"));
      // The whole shared cache is cleared, not just the "session" entry, so the same data is never
      // picked up twice.
      AppConfig.cache.clear();
      if (this.session != null)
      {
          // Pad the remark image list to four entries
          if ((this.session.get("remarkimages")!=null)&&(this.session.get("remarkimages") instanceof List))
          {
    	      // Pads the "remarkimages" list up to four entries with blank-url beans, in place: a
    	      // list of two gets two more, while a list of five is left alone.
    	      ArrayList<RemarkImageBean> images=(ArrayList<RemarkImageBean>)this.session.get("remarkimages");
              if (images!=null){
                  for (int i=images.size();i<4;i++)
                  {
                      RemarkImageBean bean=new RemarkImageBean();
                      bean.setUrl("");
                      images.add(bean);
                  }
              }else{
                  images=new ArrayList<RemarkImageBean>();
                  for(int i=0;i<4;i++)
                  {
                      RemarkImageBean bean=new RemarkImageBean();
                      bean.setUrl("");
                      images.add(bean);
                  }
              }
          }
          List<ArticleBean> recommendApps=null;
          remarkImages=null;
          // The three picture lists are tried in order _l, _m, _h, and the first non-null one is
          // used; if all are null no picture views are added.
          remarkImages =(ArrayList) this.session.get("remarkimages_l");
          if (this.remarkImages == null)
              remarkImages=(ArrayList<RemarkImageBean>)this.session.get("remarkimages_m");
          if (this.remarkImages == null)
              remarkImages=(ArrayList<RemarkImageBean>)this.session.get("remarkimages_h");
          recommendApps=(List<ArticleBean>)this.session.get("otherapks");
          appInfo = (ArticleBean)this.session.get("app");
          imageLoader=new ImageLoader(this);
          imageLoader.setListener(this);
          // Assumes the session holds an "app" entry, since appInfo is dereferenced with no null
          // check; the value of getName() is parsed as the icon URI.
          Uri iconUri=Uri.parse(appInfo.getName());
          iconView.setImageURI(iconUri);
          nameText.setText(appInfo.getCode());
          // One LayoutParams object is built here and shared by every picture view, so a size
          // change made through any view's params reaches all of them.
          LinearLayout.LayoutParams pictureParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.detail_picture_width), getResources().getDimensionPixelSize(R.dimen.detail_picture_height));
          pictureParams.setMargins(getResources().getDimensionPixelSize(R.dimen.detail_picture_margin_left), 0, getResources().getDimensionPixelSize(R.dimen.detail_picture_margin_right), 0);
          if (this.remarkImages != null)
          {
              int pictureCount = this.remarkImages.size();
              for (int j = 0; j < pictureCount; j++)
              {
                  MyImageView pictureView = new MyImageView(this);
                  pictureView.setLayoutParams(pictureParams);
                  pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
                  if (j < this.remarkImages.size())
                  {
                      RemarkImageBean remarkImage = (RemarkImageBean)this.remarkImages.get(j);

                      // setListener(this) above makes onImageLoaded the listener for these loads,
                      // and it finds the matching entry again by this url.
                      imageLoader.display(remarkImage.getUrl(), pictureView);
                  }
                  // Every picture gets the total count, while its own index is carried in the
                  // view tag set on the next line; a click handler that needs the position must
                  // read the tag.
                  pictureView.setOnClickListener(new DetailImageClickListener(this,pictureCount));
                  // The tag holds this picture's index, 0 to pictureCount - 1.
                  pictureView.setTag(Integer.valueOf(j));
                  this.imageContainer.addView(pictureView);
              }
              // With fewer than three pictures the strip is centred horizontally; three or more
              // are left to scroll.
              if (pictureCount < 3)
                  this.imageContainer.setGravity(Gravity.CENTER_HORIZONTAL);
          }
          // A null or blank path is replaced by getCode(), the value shown as the name, so the
          // summary title is never left empty.
          if ((appInfo.getPath() == null) || ("".equals(appInfo.getPath().trim())))
              appInfo.setPath(appInfo.getCode());
          this.summaryTitleText.setText(Html.fromHtml(appInfo.getPath().trim()));
          // The official badge appears only when getVersion() is exactly "1".
          if ((appInfo.getVersion() != null) && (!appInfo.getVersion().equals("")) && (appInfo.getVersion().equals("1")))
              this.officialText.setVisibility(View.VISIBLE);
          this.advText.setText(appInfo.getDate());
          this.developerText.setText(appInfo.getDate());
          this.languageText.setText(appInfo.getTime());
          this.typeText.setText(appInfo.getHost());
          // The category colour string is used for both the text and the border, so it must be
          // something Color.parseColor accepts, or parseColor throws IllegalArgumentException.
          typeText.setTextColor(Color.parseColor(AppHelper.getCategoryColor(appInfo.getHost())));
          typeText.setBackground(createButtonBackground(AppHelper.getCategoryColor(appInfo.getHost())));
          this.sizeText.setText(CommonUtils.formatFileSize(Integer.valueOf(appInfo.getWidth())));
          // getCount() is treated as a minimum SDK level, so it goes through
          // getAndroidVersionName; an unknown level shows the fallback message.
          versionText.setText(this.getAndroidVersionName(appInfo.getCount()));
          versionCodeText.setText(appInfo.getNote());
          updateText.setText(appInfo.getExtra());
          String description = null;
          // A null or empty zone falls back to the no_remark string; either way the text is
          // rendered as HTML.
          if (appInfo.getZone() != null && (!"".equals(appInfo.getZone()))) {
              description = appInfo.getZone().trim();
          } else {
              description = getResources().getString(R.string.no_remark);
          }
          summaryText.setText(Html.fromHtml(description));
          // getLineCount() returns 0 before the text has been laid out, so it is read once the
          // page has been laid out.
          summaryText.post(new Runnable() {
            public void run() {
          lineCount = summaryText.getLineCount();
          // With five lines or fewer the toggle is hidden. With more, for example eight, the
          // toggle stays and the text is capped at five.
          if (lineCount <= 5)
              showMoreText.setVisibility(View.GONE);
          if (lineCount > 5)
              summaryText.setMaxLines(5);
            }
          });
          String updateInfo = null;
          // A null or empty region falls back to the no_info string before being rendered as HTML.
          if (appInfo.getRegion() != null && (!"".equals(appInfo.getRegion()))) {
              updateInfo = appInfo.getRegion();
          } else {
              updateInfo = getResources().getString(R.string.no_info);
          }

          versionUpdateText.setText(Html.fromHtml(updateInfo));
          // The recommendation section is hidden when the grid view is missing or there are no
          // recommended apps.
          if ((this.recommendGrid == null) || (recommendApps == null)
                  || (recommendApps.size() == 0))
              this.recommendLayout.setVisibility(View.GONE);
          else{
              DetailGridAdapter adapter = new DetailGridAdapter(this,
                      recommendApps);
              this.recommendGrid.setAdapter(adapter);
              int count = recommendApps.size();
              // All apps sit in one row: width = iconWidth * count + padding * (count - 1), so
              // three apps with 60px icons and 10px padding give 200px; the height is a fixed
              // dimension.
              LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                      getResources().getDimensionPixelSize(
                              R.dimen.app_icon_width)* count + (count - 1)* getResources().getDimensionPixelSize(
                      R.dimen.detail_recommend_icon_padding),getResources().getDimensionPixelSize(R.dimen.new_detail_six_tx_height));
              recommendGrid.setLayoutParams(gridParams);
              recommendGrid.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.detail_recommend_icon_column_width));
              recommendGrid.setNumColumns(count);
          }
          // Runs last because it reads the session field assigned at the top of this method.
          bindDownloadButton();
      }
  }

  /**
   * Refreshes any given button from the download task for that app's hint; a null appInfo leaves
   * the button unchanged. The parameter hides the field of the same name.
   */
  public void updateDownloadButton(Button button, ArticleBean appInfo)
  {
    if(appInfo!=null){
        AppHelper.updateButtonState(
                this,
                button,
                appInfo,
                downloadManager.getTask(appInfo.getHint()));
    }
  }
    @Override
  public void onImageLoaded(ImageView imageView, Bitmap bitmap, String url)
  {
      int pictureWidth = this.getResources().getDimensionPixelSize(R.dimen.detail_picture_width);
      int pictureHeight = this.getResources().getDimensionPixelSize(R.dimen.detail_picture_height);
      // Returns before touching any counters when the bitmap, the view or the picture list is
      // missing or empty.
      if ((bitmap == null) || (imageView == null) || (this.remarkImages == null) || (this.remarkImages.size() <= 0))
          return;
      // Every entry whose url equals the loaded one is handled, so entries sharing a url, such as
      // the blank padding entries, each repeat the steps below.
      for (int k=0;k<this.remarkImages.size();k++){
          if (((RemarkImageBean)this.remarkImages.get(k)).getUrl().equals(url)){
              this.imageWidth=bitmap.getWidth();
              this.imageHeight=bitmap.getHeight();
              // Landscape screenshots shrink the strip to the picture width
              if (this.imageWidth>this.imageHeight)
              {
                  // The same change is made for FrameLayout, RelativeLayout and LinearLayout
                  // params; params of any other type are left as they are.
                  ViewGroup.LayoutParams pictureLayoutParams=this.pictureScroll.getLayoutParams();
                  if ((pictureLayoutParams instanceof FrameLayout.LayoutParams))
                  {
                      FrameLayout.LayoutParams scrollLayoutParams=(FrameLayout.LayoutParams)pictureLayoutParams;
                      // A landscape picture is shown turned sideways, so the strip's height
                      // becomes the portrait picture width.
                      scrollLayoutParams.height=pictureWidth;
                      scrollLayoutParams.bottomMargin=getResources().getDimensionPixelSize(R.dimen.new_detail_item_margin_item);
                      this.pictureScroll.setLayoutParams(scrollLayoutParams);
                  }else if ((pictureLayoutParams instanceof RelativeLayout.LayoutParams))
                  {
                      RelativeLayout.LayoutParams scrollLayoutParams=(RelativeLayout.LayoutParams)pictureLayoutParams;
                      scrollLayoutParams.height=pictureWidth;
                      scrollLayoutParams.bottomMargin=getResources().getDimensionPixelSize(R.dimen.new_detail_item_margin_item);
                      this.pictureScroll.setLayoutParams(scrollLayoutParams);
                  }
                  else if ((pictureLayoutParams instanceof LinearLayout.LayoutParams))
                  {
                      LinearLayout.LayoutParams scrollLayoutParams=(LinearLayout.LayoutParams)pictureLayoutParams;
                      scrollLayoutParams.height=pictureWidth;
                      scrollLayoutParams.bottomMargin=getResources().getDimensionPixelSize(R.dimen.new_detail_item_margin_item);
                      this.pictureScroll.setLayoutParams(scrollLayoutParams);
                  }
                  ViewGroup.LayoutParams containerLayoutParams=this.imageContainer.getLayoutParams();
                  if ((containerLayoutParams instanceof FrameLayout.LayoutParams))
                  {
                      FrameLayout.LayoutParams containerParams=(FrameLayout.LayoutParams)containerLayoutParams;
                      containerParams.height=pictureWidth;
                      this.imageContainer.setLayoutParams(containerParams);
                  }else if ((containerLayoutParams instanceof RelativeLayout.LayoutParams)){
                      RelativeLayout.LayoutParams containerParams=(RelativeLayout.LayoutParams)containerLayoutParams;
                      containerParams.height=pictureWidth;
                      this.imageContainer.setLayoutParams(containerParams);
                  }
                  else if ((containerLayoutParams instanceof LinearLayout.LayoutParams))
                  {
                      LinearLayout.LayoutParams containerParams=(LinearLayout.LayoutParams)containerLayoutParams;
                      containerParams.height=pictureWidth;
                      this.imageContainer.setLayoutParams(containerParams);
                  }
                  this.hasWideImage=true;
                  this.hasLandscapeImage=true;
              }
              // The strip and divider become visible on any url match, whether the bitmap is
              // portrait or landscape.
              this.pictureScroll.setVisibility(View.VISIBLE);
              this.dividerView.setVisibility(View.VISIBLE);
          }
      }
      // Once any landscape image has been seen, every image loaded afterwards is resized to
      // pictureHeight wide and pictureWidth high, that is the portrait size turned sideways.
      if (this.hasWideImage){
          ViewGroup.LayoutParams imageViewLayoutParams=imageView.getLayoutParams();
          if ((imageViewLayoutParams instanceof FrameLayout.LayoutParams)){
              FrameLayout.LayoutParams imageViewParams=(FrameLayout.LayoutParams)imageViewLayoutParams;
              imageViewParams.width=pictureHeight;
              imageViewParams.height=pictureWidth;
              imageView.setLayoutParams(imageViewParams);
          }
          else if ((imageViewLayoutParams instanceof RelativeLayout.LayoutParams))
          {
              RelativeLayout.LayoutParams imageViewParams=(RelativeLayout.LayoutParams)imageViewLayoutParams;
              imageViewParams.width=pictureHeight;
              imageViewParams.height=pictureWidth;
              imageView.setLayoutParams(imageViewParams);
          }else if ((imageViewLayoutParams instanceof LinearLayout.LayoutParams)){
              LinearLayout.LayoutParams imageViewParams=(LinearLayout.LayoutParams)imageViewLayoutParams;
              imageViewParams.width=pictureHeight;
              imageViewParams.height=pictureWidth;
              imageView.setLayoutParams(imageViewParams);
          }
          // Counts only while hasWideImage is set. With four pictures and the first one landscape,
          // the count goes 1, 2, 3, 4, and the fourth load clears hasWideImage.
          this.loadedImageCount+= 1;
      }
      // remarkImages is known to be non-null and non-empty here, because of the early return
      // above.
      if (this.loadedImageCount >= this.remarkImages.size())
          this.hasWideImage=false;

  }

  /**
   * Returns a white rounded rectangle with a 2dp corner radius and a 2px border in the given
   * colour, for example a red border for "#FF0000"; an unparseable colour makes Color.parseColor
   * throw.
   */
  public GradientDrawable createButtonBackground(String color)
    {
        int radius=AppHelper.dipToPixels(this, 2.0F);
        int colorInt=Color.parseColor(color);
        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(radius);
        drawable.setStroke(2, colorInt);
        return drawable;
    }

  @Override
  public void finish()
  {
      // The header-icon and back-key paths both end here, so the activity always leaves
      // ActivityStack before the superclass finishes it.
      ActivityStack.getInstance().removeActivity(this);
      super.finish();
  }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
      Activity activity = ActivityStack.getInstance().getActivity(ActivityStack.getInstance().getActivityCount() - AppConfig.maxItems);
      if(activity!=null&&activity.isFinishing()){

      }
      super.onActivityResult(requestCode, resultCode, intent);
    };
  @Override
  public void onClick(View view)
  {

    switch (view.getId()){
        case R.id.new_detail_item_btnDownLoad: {
            if (this.session != null) {
                // The session's app and the button tagged in bindDownloadButton go to
                // AppHelper.handleButtonClick, which acts on the click.
                ArticleBean app = (ArticleBean) this.session.get("app");
                AppHelper.handleButtonClick(this, (Button) view, app);
            }
            break;
        }

        case R.id.new_detail_item_know:{
            if (!this.expanded)
            {
                // Expanding lifts the line cap and sets the minimum to zero; collapsing restores
                // the five-line cap, and the label switches between the knowmore and showmore
                // strings.
                this.summaryText.setMaxLines(Integer.MAX_VALUE);
                this.summaryText.setMinLines(0);
                this.expanded = true;
                this.showMoreText.setText(this.getResources().getString(R.string.knowmore));

            }
            else{
                this.summaryText.setMaxLines(5);
                this.expanded = false;
                showMoreText.setText(this.getResources().getString(R.string.showmore));

            }
            break;
        }
        case R.id.new_detail_item_appPermission:{
            if (this.session == null)
                break;
            // The permission page gets getTitle() as its "permission" extra and opens with the
            // slide-right-in, slide-left-out transition.
            ArticleBean app = (ArticleBean)this.session.get("app");
            Intent intent = new Intent(this, PermissionActivity.class);
            intent.putExtra("permission", app.getTitle());
            this.startActivity(intent);
            this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
            break;
        }
        case R.id.new_detail_layDetailReflesh:{
            // Sends the request again with the same appId that onCreate read.
            loadDetail();
            break;
        }
        case R.id.second_header_ivItem:{
            // The back key path sets the same result.
            this.setResult(RESULT_OK);
            finish();
            break;
        }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.new_detail_layout);
      // Both listeners are registered before any data is requested, and the download manager
      // exists before any path that binds the download button.
      NetworkMonitor.addListener(networkListener);
      downloadManager = new AppDownloadManager(this);
      AppDownloadManager.addListener(downloadListener);
      inflater = LayoutInflater.from(this);
      appId = getIntent().getStringExtra("id");
      // A missing or empty string extra falls back to an int extra: an int id of 57 becomes "57",
      // and no id at all becomes "0".
      if (appId == null || "".equals(appId))
          appId = getIntent().getIntExtra("id", 0) + "";
      initViews();
      loadDetail();
      firstLoad = false;
      // The picture list is replaced with an empty list after the request has been started.
      remarkImages = new ArrayList<RemarkImageBean>();
      ExitApplication.getInstance().addActivity(this);

  }
    @Override
    protected void onDestroy()
    {
        // Removes the two listeners onCreate added through the static addListener calls; without
        // this they would stay registered after the activity is gone.
        NetworkMonitor.removeListener(this.networkListener);
        AppDownloadManager.removeListener(this.downloadListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
      // finish() is called before the super call, which also handles the back key.
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
          // Pressing back gives the same RESULT_OK as the header icon.
          setResult(RESULT_OK);
          finish();
      }
      return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
      // The new intent's "id" is not read, so the page keeps showing the app it was created with.
      super.onNewIntent(intent);
    }

    @Override
    protected void onPause()
    {
        // This override and the other lifecycle overrides below only delegate; registration and
        // loading happen in onCreate, and removal in onDestroy.
        super.onPause();
    }
    @Override
    protected void onRestart()
    {
      super.onRestart();
    }
    @Override
    protected void onResume()
    {
      super.onResume();
    }
    @Override
    protected void onStart()
    {
      super.onStart();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
    }


}
