/*
 * Home screen payload: the help page address, the user's mediation message summary, banner
 * entries, four site-wide counters and a list of news items. DataListBean implements
 * MultiItemEntity and returns imgType as its item type, so a multi-type adapter chooses each news
 * layout straight from that value. All fields have getters only and are filled by parsing.
 */
package cn.cyvotor.ocm.view.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * getHomeData 的返回：首页（轮播、统计、我的调解消息）以及各频道的新闻列表
 */
public class UserHomeInfo {

    private String helpH5; //解纷流程页面地址
    private UserEventsBean userEvents;
    private List<BannerBean> banner;
    private MergeBean merge;
    private List<DataListBean> dataList;

    public String getHelpH5() {
        return helpH5;
    }

    public UserEventsBean getUserEvents() {
        return userEvents;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public MergeBean getMerge() {
        return merge;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    //我的调解消息
    public static class UserEventsBean {
        /**
         * An int count of the user's mediation messages, separate from the name and avatar below.
         */
        private int eventSize;
        private String name;
        private String user_head;

        public int getEventSize() {
            return eventSize;
        }

        public String getName() {
            return name;
        }

        public String getUser_head() {
            return user_head;
        }
    }

    //轮播，actionType：0 无，1 外部链接，2 内部新闻
    public static class BannerBean {
        private String carouselImg;
        private String carouselName;
        private String action;
        /**
         * A String here while DataListBean.newsId is an int, so matching the two needs a
         * conversion.
         */
        private String newsId;
        private int actionType;

        public String getCarouselImg() {
            return carouselImg;
        }

        public String getCarouselName() {
            return carouselName;
        }

        public String getAction() {
            return action;
        }

        public String getNewsId() {
            return newsId;
        }

        public int getActionType() {
            return actionType;
        }
    }

    //统计：案例、调解员、社区、用户
    public static class MergeBean {
        private int comAnli;
        private int mediator;
        private int community;
        /**
         * Plain int totals, shown as they are with no derived value.
         */
        private int user;

        public int getComAnli() {
            return comAnli;
        }

        public int getMediator() {
            return mediator;
        }

        public int getCommunity() {
            return community;
        }

        public int getUser() {
            return user;
        }
    }

    //新闻，imgType：0 无图，1 单图，2 三图，3 大图
    public static class DataListBean implements MultiItemEntity {
        private int newsId;
        private String newsUrl;
        private String newsTitle;
        private String news_desc;
        private String communityName;
        private String newsPublishDate;
        /**
         * Split on commas to get each image. For example, "a.jpg,b.jpg,c.jpg" yields the three
         * images for imgType 2.
         */
        private String newsImg; //多张图片以逗号分隔
        private int imgType;

        public int getNewsId() {
            return newsId;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNews_desc() {
            return news_desc;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getNewsPublishDate() {
            return newsPublishDate;
        }

        public String getNewsImg() {
            return newsImg;
        }

        public int getImgType() {
            return imgType;
        }

        @Override
        public int getItemType() {
            // The raw imgType is the view type, so each value the server sends must match a layout
            // registered with the adapter that shows these items.
            return imgType;
        }
    }
}
