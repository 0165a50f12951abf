/*
 * Static helpers for the app's views: unit conversion to pixels, a single reused toast, Glide
 * image loading with fallback images and optional rounded corners, a local notification, a locale
 * switch and checks for a stored login token and for an installed handler of a payment URI. The
 * toasts share one static ToastCompat, so each message replaces the text of the one before. The
 * loaders differ mainly in whether they check for an empty path or a null context, whether they
 * set a placeholder and whether disk caching is turned off.
 */
package com.telveza.hdj.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.telveza.hdj.R;
import com.telveza.hdj.app.App;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import java.util.Locale;

import me.drakeet.support.toast.ToastCompat;

public class Utils {

    /**
     * Shared by both toast methods; it is created once with the first caller's context and
     * duration, and later calls only change its text.
     */
    private static ToastCompat toast;

    /**
     * Options shared by cornerImageViewGifDisplayByUrl: center crop, a GlideRoundTransform of 9
     * and ic_error as placeholder and error image.
     */
    static RequestOptions gifOptions = new RequestOptions()
            .centerCrop()
            .transform(new GlideRoundTransform(9))
            .placeholder(R.drawable.ic_error)
            .error(R.drawable.ic_error);

    /**
     * dp 值转换为像素值
     *
     * @return
     */
    public static int dp2px(float value) {
        // applyDimension multiplies by the display density, and the cast truncates; at density 3,
        // 1.5dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, App.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * sp 值转换为像素值
     *
     * @return
     */
    public static int sp2px(float value) {
        // Uses the app-wide resources, so no Context is needed.
        final float scale = App.getInstance().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to nearest; 10sp at scale 2.75 gives 27.5 + 0.5 = 28.
        return (int) (value * scale + 0.5F);
    }

    /**
     * 显示toast（短吐司）
     *
     * @param ctx
     * @param str
     */
    public static void showToastShortTime(Context ctx, String str) {
        // Any exception from making or showing the toast is printed and swallowed.
        try {
            if (toast == null) {
                toast = ToastCompat.makeText(ctx, str, Toast.LENGTH_SHORT);
            } else {
                toast.setText(str);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastLongTime(Context ctx, String str) {
        try {
            if (toast == null) {
                toast = ToastCompat.makeText(ctx, str, Toast.LENGTH_LONG);
            } else {
                toast.setText(str);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param path    显示的路径
     * @param view    显示的控件
     */
    public static void imageViewDisplayByUrl(Context context, String path, ImageView view, int errorId) {
        // An empty path shows errorId at once without starting a Glide request.
        if (StringUtils.isEmpty(path)) {
            view.setImageResource(errorId);
            return;
        }
        // errorId doubles as the placeholder while loading and as the image on failure.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(errorId)
                .error(errorId);

        // With a null context nothing is loaded and the view keeps its current image.
        if (context != null) {
            // The memory cache is skipped, but the disk cache keeps Glide's default strategy.
            Glide.with(context)
                    .asDrawable()
                    .load(path)
                    .skipMemoryCache(true)
                    .apply(requestOptions)
                    .into(view);
        }
    }

    public static void imageViewDisplayByUrl(Context context, String path, ImageView view) {
        imageViewDisplayByUrl(context, path, view, R.drawable.ic_error);
    }

    public static void imageViewDisplayByUrl(Context context, int resourceId, ImageView view) {
        // Resource loads set no placeholder and skip both memory and disk cache; the context is
        // not checked for null.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.ic_error);
        Glide.with(context)
                .asDrawable()
                .load(resourceId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(requestOptions)
                .into(view);
    }

    /**
     * No empty-path check here; the listener sees Glide's success or failure for the request.
     */
    public static void imageViewDisplayByUrl(Context context, String path, ImageView view, RequestListener<Drawable> listener) {
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.ic_error);
        Glide.with(context)
                .asDrawable()
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(requestOptions)
                .addListener(listener)
                .into(view);
    }

    public static void imageViewDisplayByUrl(Context context, int resourceId, ImageView view, int errorId) {
        RequestOptions requestOptions = new RequestOptions()
                .error(errorId);
        Glide.with(context)
                .asDrawable()
                .load(resourceId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(requestOptions)
                .into(view);
    }

    /**
     * 加载加圆网络图片
     *
     * @param context
     * @param path
     * @param view
     * @param radiusDp 设置四个圆角值
     */
    public static void cornerImageViewDisplayByUrl(Context context, String path, ImageView view, int radiusDp) {
        cornerImageViewDisplayByUrl(context, path, view, radiusDp, R.drawable.ic_error);
    }

    /**
     * 加载圆角网络图片
     *
     * @param context
     * @param path
     * @param view
     * @param radiusDp
     * @param errorId
     */
    public static void cornerImageViewDisplayByUrl(Context context, String path, ImageView view, int radiusDp, int errorId) {
        // radiusDp is handed to GlideRoundTransform. errorId serves as both placeholder and error
        // image.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new GlideRoundTransform(radiusDp))
                .placeholder(errorId)
                .error(errorId);
        // An empty path still goes to Glide here, unlike imageViewDisplayByUrl, which shows
        // errorId directly.
        if (context != null) {
            Glide.with(context)
                    .asDrawable()
                    .load(path)
                    .skipMemoryCache(true)
                    .apply(requestOptions)
                    .into(view);
        }
    }

    /**
     * 加载gif网络图片
     *
     * @param context
     * @param path    显示的路径
     * @param view    显示的控件
     */

    public static void imageViewGifDisplayByUrl(Context context, String path, ImageView view) {
        // Loads the path as an animated GIF with both caches skipped; only the error image is set.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.ic_error);

        Glide.with(context)
                .asGif()
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(requestOptions)
                .into(view);
    }


    public static void cornerImageViewGifDisplayByUrl(Context context, String path, ImageView view) {
        // Same uncached GIF load as above, with the shared gifOptions adding center crop, rounded
        // corners and a placeholder.
        Glide.with(context)
                .asGif()
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(gifOptions)
                .into(view);
    }

    /**
     * 是否已登录
     */
    public static boolean isLoginStatus() {
        // A missing tokenId reads as "", so the user counts as logged in only when a non-empty
        // token is stored.
        String tokenId = SafeSharePreferenceUtils.getString("tokenId", "");
        return !StringUtils.isEmpty(tokenId);
    }

    /**
     * 展示推送消息
     *
     * @param messageId
     * @param messageContent
     * @param context
     */
    public static void showNotification(int messageId, String messageContent, Context context) {
        // Without a context there is no notification service to post to.
        if (context == null) {
            return;
        }
        // The same channel id is given to the builder and, on Android 8.0 and later, to the
        // channel created below; the two must match.
        String channelId = "message";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        String title = "示例商城";
        String ticker = "您有一条新消息";
        builder.setContentText(messageContent).setContentTitle(title).setTicker(ticker)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.logo);
        Notification notification = builder.build();
        // Plain assignment replaces the whole flags field, leaving only auto-cancel set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification is shown only in a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so calling
            // this on every notification is harmless.
            manager.createNotificationChannel(new NotificationChannel(channelId, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // messageId is the notification id, so a second notification with the same id replaces the
        // first.
        manager.notify(messageId, notification);
    }

    /**
     * 设置语言
     *
     * @param context
     * @param language
     */
    public static void setLang(Context context, String language) {
        Resources resources = context.getResources();
        Locale currentLocale = resources.getConfiguration().locale;
        String currentLanguage = currentLocale.getLanguage();
        // Compares language codes only; with "zh" current, "en" updates the configuration and "zh"
        // does nothing.
        if (!currentLanguage.equals(language)) {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // Changes the configuration object returned by these resources and pushes it back,
            // which affects only this context's resources.
            configuration.locale = new Locale(language);
            resources.updateConfiguration(configuration, dm);
        }
    }

    /**
     * 检查是否安装了支付宝客户端
     *
     * @param context
     * @return
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed activity can view this URI, which is read
        // as the client not being installed.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

}
