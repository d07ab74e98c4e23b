/*
 * Defines the fixed catalogue of atomic actions that can be picked, each tied to a GroupEnum
 * category, a Chinese display name, an optional remark, a drawable resource id, two capability
 * flags (accessibility service and member-only), a system-version number and a has-detail flag.
 * Each constant passes these eight values positionally to the single constructor, which copies
 * them into per-constant fields. Callers read them through getters. Because the fields are not
 * final and have public setters, and each enum constant is one shared instance per class loader,
 * any setter call changes that action's metadata for every reader in the process.
 */
package com.brabevel.tasktool.AutoUtils.Enum;

import com.brabevel.tasktool.R;

/**
 * 原子指令枚举
 * 包括：指令信息、是否无障碍使用、是否会员、系统版本、
 */


public enum ActionEnum {
    /*****************************************************特殊**************************************************/
    LOVE_ADD(GroupEnum.LOVE,"添加收藏","",R.drawable.add_title,false,false,26,true),
    /**
     * AUTO_NAME is the only constant in the leading special block whose sixth argument, isVip, is
     * true. Read positionally, its values are isAs false, isVip true, androidOS 26 and hasDetail
     * false.
     */
    AUTO_NAME(GroupEnum.AUTO,"自动化XX","",R.drawable.auto_play,false,true,26,false),
    /**
     * AUTO_ADD reuses the add_title drawable that LOVE_ADD and VIBRARY_ADD also pass, so an icon
     * id from getActionImg does not identify a single constant.
     */
    AUTO_ADD(GroupEnum.AUTO,"添加自动化","",R.drawable.add_title,false,false,26,false),
    /******************************************************触屏***************************************************/
    ACTION_CLICK_NORMAL(GroupEnum.ACTION,"点击此位置","点击瞄准点所在坐标",R.drawable.click01,true,false,26,true),
    /**
     * ACTION_CLICK_PLUS has the same group, icon and flags as ACTION_CLICK_NORMAL. Only the name
     * and remark strings tell the two apart.
     */
    ACTION_CLICK_PLUS(GroupEnum.ACTION,"点击某个坐标","可自由设置点击坐标",R.drawable.click01,true,false,26,true),
    /**
     * The 59-second maximum appears only inside the remark text. Nothing in this enum stores or
     * checks that limit.
     */
    ACTION_LONG_CLICK(GroupEnum.ACTION,"长按某个坐标","可自由设置长按坐标,最长59秒",R.drawable.click02,true,false,26,true),
    ACTION_SWIPE(GroupEnum.ACTION,"滑动","",R.drawable.swipe_to,true,false,26,true),
    /**
     * ACTION_DRAP shares the drap_to icon with IMG_DRAP further down, even though the two sit in
     * different groups.
     */
    ACTION_DRAP(GroupEnum.ACTION,"拖动","",R.drawable.drap_to,true,false,26,true),
    /******************************************************快捷键***************************************************/
    ACTION_BACK(GroupEnum.ACTION,"返回键","",R.drawable.key_back,true,false,26,false),
    /**
     * The hardware-key and notification-shade constants from ACTION_BACK through ACTION_CLEAR all
     * pass isAs true, isVip false and hasDetail false.
     */
    ACTION_HOME(GroupEnum.ACTION,"Home键","",R.drawable.key_home,true,false,26,false),
    ACTION_RECENT(GroupEnum.ACTION,"任务键","",R.drawable.key_task,true,false,26,false),
    ACTION_POWER(GroupEnum.ACTION,"长按电源","",R.drawable.key_power,true,false,26,false),
    ACTION_NOTIC_DOWN(GroupEnum.ACTION,"下拉通知栏","",R.drawable.notic_down,true,false,26,false),
    ACTION_NOTIC_UP(GroupEnum.ACTION,"关闭通知栏","",R.drawable.notic_up,true,false,26,false),
    /**
     * The remark describes this action as two steps: open the recent-tasks screen, then tap clear.
     */
    ACTION_CLEAR(GroupEnum.ACTION,"清除任务","模拟打开最近任务——然后点击清除",R.drawable.clear,true,false,26,false),
    /**
     * ACTION_SCREEN_ON and ACTION_SCREEN_LOCK pass isAs false, unlike the key constants just above
     * them in the same ACTION group.
     */
    ACTION_SCREEN_ON(GroupEnum.ACTION,"点亮屏幕","",R.drawable.screen_ligth,false,false,26,false),
    ACTION_SCREEN_LOCK(GroupEnum.ACTION,"模拟锁屏","",R.drawable.file_lock,false,false,26,false),
    /*******************************************************增强版******************************************************/
    ACTION_CLICK_RECT(GroupEnum.ACTION,"随机点击某个区域","",R.drawable.click_bg_rect,true,false,26,true),
    /**
     * Within the enhanced block, ACTION_CLICK_RECT is member-free, while this constant and the
     * four gesture constants after it pass isVip true.
     */
    ACTION_CLICK_LIST_POINTS(GroupEnum.ACTION,"依次点击多个点","按顺序，依次点击",R.drawable.click_bg_time,true,true,26,true),
    /**
     * ACTION_CLICK_POINTS shares the click_bg_time icon with ACTION_CLICK_LIST_POINTS. Its remark
     * says the taps happen at the same time and that some screens may not accept them, whereas the
     * previous constant taps in sequence.
     */
    ACTION_CLICK_POINTS(GroupEnum.ACTION,"同时点击多个点","同时点击，部分界面可能不支持",R.drawable.click_bg_time,true,true,26,true),
    ACTION_SWIPE_PATH(GroupEnum.ACTION,"根据某个路径滑动","如：依次从A点——B点——C点滑动",R.drawable.swipe_path,true,true,26,true),
    ACTION_SWIPE_BIG(GroupEnum.ACTION,"双手放大手势","模拟双指放大手势",R.drawable.swipe_big,true,true,26,true),
    ACTION_SWIPE_SMALL(GroupEnum.ACTION,"双手缩小手势","模拟双指缩小手势",R.drawable.swipe_small,true,true,26,true),
    /**
     * The two volume constants sit under the enhanced header but pass isAs false, isVip false and
     * hasDetail false. They reuse set_volume, which SYSTEM_VOLUME_NUM also uses.
     */
    ACTION_VOLUME_ADD(GroupEnum.ACTION,"音量加","",R.drawable.set_volume,false,false,26,false),
    ACTION_VOLUME_DES(GroupEnum.ACTION,"音量减","",R.drawable.set_volume,false,false,26,false),
    /*********************************************************APP相关*****************************************************/
    APP_OPEN(GroupEnum.APP,"打开APP","",R.drawable.app_open,false,false,26,true),
    /**
     * Every APP constant, APP_OPEN through APP_MANAGER, passes isAs false, isVip false and
     * hasDetail true. APP_OPEN_NEW differs from APP_OPEN only in its name.
     */
    APP_OPEN_NEW(GroupEnum.APP,"打开APP(重启)","",R.drawable.app_open,false,false,26,true),
    APP_CLOSE(GroupEnum.APP,"关闭APP","",R.drawable.app_stop,false,false,26,true),
    APP_UNINSTALL(GroupEnum.APP,"卸载APP","",R.drawable.app_uninstall,false,false,26,true),
    APP_MANAGER(GroupEnum.APP,"进入APP管理界面","",R.drawable.app_manager,false,false,26,true),
    /*****************************************控件操作******************************************************************/
    VIEW_ALL(GroupEnum.VIEW,"查看所有控件","",R.drawable.v_all,true,true,26,true),
    VIEW_CLICK_ID(GroupEnum.VIEW,"点击某个ID","",R.drawable.v_click,true,true,26,true),
    VIEW_LONG_CLICK_ID(GroupEnum.VIEW,"长按某个ID","",R.drawable.v_longclick,true,true,26,true),
    VIEW_CLICK_ALL_ID(GroupEnum.VIEW,"遍历点击某个ID","",R.drawable.v_click_all,true,true,26,true),
    VIEW_INPUT(GroupEnum.VIEW,"控件输入文字","",R.drawable.v_input,true,true,26,true),
    VIEW_CHECKED(GroupEnum.VIEW,"控件开","",R.drawable.v_checked,true,true,26,true),
    VIEW_UNCHECKED(GroupEnum.VIEW,"控件关","",R.drawable.v_uncheck,true,true,26,true),
    VIEW_LISTVIEW(GroupEnum.VIEW,"列表遍历操控","",R.drawable.v_list,true,true,26,true),
    VIEW_FIND_TEXT(GroupEnum.VIEW,"判断控件文字","",R.drawable.v_text,true,true,26,true),
    VIEW_FIND_CHECK(GroupEnum.VIEW,"判断控件状态","",R.drawable.v_state,true,true,26,true),
    VIEW_FIND_PACKNAME(GroupEnum.VIEW,"判断当前包名","",R.drawable.v_packname,true,true,26,true),
    VIEW_FIND_ACTIVITY(GroupEnum.VIEW,"判断当前页面","",R.drawable.v_avtivity,true,true,26,true),
    /**
     * The wait-style VIEW constants describe timeout support only in remark text. No timeout value
     * is held in this enum.
     */
    VIEW_WAIT_ID_CLICK(GroupEnum.VIEW,"等待ID出现后马上点击","等待某个ID出现后马上点击，支持超时",R.drawable.v_id,true,true,26,true),
    VIEW_WAIT_ID_IF(GroupEnum.VIEW,"等待ID出现并判断","等待某个ID出现后，再执行多个动作，支持超时",R.drawable.v_id,true,true,26,true),
    VIEW_WAIT_ID_TEXT(GroupEnum.VIEW,"等待ID的内容出现","",R.drawable.v_text,true,true,26,true),
    VIEW_WAIT_PACKNAME(GroupEnum.VIEW,"等待某个APP打开","",R.drawable.v_avtivity,true,true,26,true),
    VIEW_WAIT_ACTIVITY(GroupEnum.VIEW,"等待某个页面出现","",R.drawable.v_avtivity,true,true,26,true),
    /***********************************************文字操作*****************************************/
    TEXT_CLICK(GroupEnum.TEXT,"点击文字","支持安卓原生文字和OCR识别文字",R.drawable.text_click,true,false,26,true),
    TEXT_CLICK_ALL(GroupEnum.TEXT,"依次点击某个文字","如果某个文字出现多次，则依次点击",R.drawable.text_all,true,false,26,true),
    TEXT_CLICK_SORT(GroupEnum.TEXT,"优先点击某个文字","如果出现几个不同的文字，可以选择优先点击哪一个",R.drawable.library,true,false,26,true),
    TEXT_INPUT(GroupEnum.TEXT,"输入文字","",R.drawable.v_input,true,false,26,true),
    /**
     * TEXT_INPUT_SET_RED is the only TEXT constant passing isAs false, and it also passes
     * hasDetail false. Its remark text is identical to VIBRARY_SET_RED's.
     */
    TEXT_INPUT_SET_RED(GroupEnum.TEXT,"将屏幕红色文字设置到剪切板","获取屏幕红色文字，并设置到变量",R.drawable.vibrary_set,false,false,26,false),
    TEXT_COPY_TO_VIBRARY(GroupEnum.TEXT,"复制指定区域文字到指定变量","需要指定一个区域",R.drawable.text_copy,true,false,26,true),
    TEXT_COPY_RANDON_TO_VIBRARY(GroupEnum.TEXT,"复制任意区域文字到指定变量","可复制任意区域",R.drawable.text_copy,true,false,26,true),
    TEXT_COPY_FULL_TO_VIBRARY(GroupEnum.TEXT,"复制全屏文字到指定变量","",R.drawable.text_copy,true,false,26,true),
    TEXT_INPUT_VIBRARY(GroupEnum.TEXT,"输入变量文字","将变量文字输入到输入框",R.drawable.v_input,true,true,26,true),
    TEXT_CLICK_VIBRARY(GroupEnum.TEXT,"点击变量文字","点击变量文字",R.drawable.text_click,true,true,26,true),
    TEXT_IF(GroupEnum.TEXT,"判断文字","",R.drawable.if_text,true,false,26,true),
    TEXT_WAIT(GroupEnum.TEXT,"等待文字出现","目标文字出现后才执行下一步，支持超时",R.drawable.text_wait,true,true,26,true),
    TEXT_WAIT_CLICK(GroupEnum.TEXT,"等待文字出现后马上点击","目标文字出现后马上点击该文字，支持超时",R.drawable.text_wait,true,true,26,true),
    TEXT_BIGGER(GroupEnum.TEXT,"数字大小比较","",R.drawable.text_big,true,true,26,true),
    TEXT_REGEX(GroupEnum.TEXT,"正则匹配","",R.drawable.text_regex,true,true,26,true),
    TEXT_INPUT_HTTP(GroupEnum.TEXT,"输入HTTP返回结果","",R.drawable.http,true,true,26,true),
    TEXT_INPUT_FROM(GroupEnum.TEXT,"输入文字（表单）","",R.drawable.input_from,true,true,26,true),
    /**
     * The two six-character random-input constants are the only TEXT entries besides
     * TEXT_INPUT_SET_RED with hasDetail false.
     */
    TEXT_INPUT_RANDOM_INT(GroupEnum.TEXT,"输入6位随机数字","",R.drawable.v_input_x,true,true,26,false),
    TEXT_INPUT_RANDOM_STRING(GroupEnum.TEXT,"输入6位随机字母","",R.drawable.v_input_x,true,true,26,false),
    /**
     * The remark ties the entry chosen to the repeat count. For example, with a repeat count of 3,
     * the third run inputs the third library entry. The random variant below instead picks any one
     * entry.
     */
    TEXT_INPUT_LIBRARY(GroupEnum.TEXT,"顺序文本库","重复次数为n，则执行到第n次时，输入第n条内容",R.drawable.library,true,true,26,true),
    TEXT_INPUT_LIBRARY_RANDOM(GroupEnum.TEXT,"随机文本库","随机从文本库里面取一条内容输入",R.drawable.library,true,true,26,true),
    TEXT_INPUT_LIBRARY_USERNAME(GroupEnum.TEXT,"输入文本库(账号密码)","重复次数为n，则执行到第n次时，输入第n组账号密码",R.drawable.input_user,true,true,26,true),
    /****************************************图片操作****************************************************/
    IMG_CLICK(GroupEnum.IMG,"点击图片","",R.drawable.img_click,true,false,26,true),
    IMG_CLICK_ALL(GroupEnum.IMG,"点击所有图片","",R.drawable.img_all,true,true,26,true),
    IMG_DRAP(GroupEnum.IMG,"拖动某个图片","",R.drawable.drap_to,true,true,26,true),
    IMG_IF(GroupEnum.IMG,"判断图片","",R.drawable.img_if,true,true,26,true),
    IMG_WAIT(GroupEnum.IMG,"等待图片出现","",R.drawable.img_wait,true,true,26,true),
    IMG_COLOR_IF(GroupEnum.IMG,"判断颜色","",R.drawable.color_if,true,true,26,true),
    IMG_COLOR_WAIT(GroupEnum.IMG,"等待颜色出现","",R.drawable.color_if,true,true,26,true),
    /*******************************************时间点相关*****************************************************/
    TIME_LOCAL(GroupEnum.TIME,"判断手机时间","",R.drawable.time_phone_if,true,false,26,true),
    TIME_LOCAL_WAIT(GroupEnum.TIME,"等待手机时间","",R.drawable.time_phone_wait,true,true,26,true),
    TIME_BEIJIN(GroupEnum.TIME,"判断北京时间","",R.drawable.time_beijin_if,true,true,26,true),
    TIME_BEIJIN_WAIT(GroupEnum.TIME,"等待北京时间","",R.drawable.time_beijin_wait,true,true,26,true),
    /**************************************逻辑相关************************************************/
    LOGIC_BRANK(GroupEnum.LOGIC,"空白指令","",R.drawable.empty_action,true,false,26,false),
    LOGIC_DELAY(GroupEnum.LOGIC,"随机延时","",R.drawable.random_time,true,false,26,true),
    LOGIC_PAUSE(GroupEnum.LOGIC,"暂停自动化","",R.drawable.auto_pause,true,false,26,false),
    LOGIC_RESUME(GroupEnum.LOGIC,"恢复自动化","",R.drawable.auto_resume,true,false,26,false),
    LOGIC_STOP(GroupEnum.LOGIC,"停止自动化","",R.drawable.auto_stop,true,false,26,false),
    /**
     * From LOGIC_IF to LOGIC_GOTO every constant passes isVip true. The four constants before
     * LOGIC_DELAY and LOGIC_DELAY itself are member-free.
     */
    LOGIC_IF(GroupEnum.LOGIC,"if 语句","",R.drawable.logic_if,true,true,26,true),
    LOGIC_FOR(GroupEnum.LOGIC,"for语句","按顺序执行多个动作n次，支持break",R.drawable.logic_for,true,true,26,true),
    LOGIC_FOR_RANDOM(GroupEnum.LOGIC,"for 语句随机版","随机执行多个动作其中一个",R.drawable.logic_for,true,true,26,true),
    LOGIC_WHILE(GroupEnum.LOGIC,"while 语句 ","",R.drawable.logic_while,true,true,26,true),
    /**
     * The two switch constants share the logic_switch icon and flags. Per their remarks, one
     * branches on whether screen text contains given words, the other on a variable's value.
     */
    LOGIC_SWITCH_SCREEN(GroupEnum.LOGIC,"switch 语句（屏幕文字）","对屏幕内容是否包含某些文字进行swtich语句判断",R.drawable.logic_switch,true,true,26,true),
    LOGIC_SWITCH(GroupEnum.LOGIC,"switch 语句（变量文字）","对某个变量进行switch语句判断",R.drawable.logic_switch,true,true,26,true),
    LOGIC_GOTO(GroupEnum.LOGIC,"goto 语句","",R.drawable.goto_icon,true,true,26,true),
    /*****************************************************变量相关***************************************************/
    VIBRARY_SET(GroupEnum.VIBRARY,"设置变量","修改变量为某个值",R.drawable.vibrary_set,false,true,26,true),
    VIBRARY_SET_RED(GroupEnum.VIBRARY,"将屏幕红色文字设置到变量","获取屏幕红色文字，并设置到变量",R.drawable.vibrary_set,false,true,26,true),
    VIBRARY_SET_RECT(GroupEnum.VIBRARY,"将区域文字设置到变量","获取区域文字，并设置到变量",R.drawable.vibrary_set,false,true,26,true),
    VIBRARY_SET_HTTP(GroupEnum.VIBRARY,"将网络返回结果设置到变量","获取网络返回结果，并设置到变量",R.drawable.vibrary_set,true,true,26,true),
    /**
     * The add-one and subtract-one remarks say they suit integer variables, and the negation below
     * says it suits booleans. Those are descriptions only and are not checked here.
     */
    VIBRARY_SET_ADD1(GroupEnum.VIBRARY,"变量+1","适用于整型变量",R.drawable.vibrary_set,false,true,26,true),
    VIBRARY_SET_DES1(GroupEnum.VIBRARY,"变量-1","适用于整型变量",R.drawable.vibrary_set,false,true,26,true),
    VIBRARY_SET_FAN(GroupEnum.VIBRARY,"变量取反","适用于布尔变量",R.drawable.vibrary_set,false,true,26,true),
    VIBRARY_JUDGE(GroupEnum.VIBRARY,"两个变量比较","",R.drawable.vibrary_equal,false,true,26,true),
    VIBRARY_ADD(GroupEnum.VIBRARY,"管理我的变量","",R.drawable.add_title,false,true,26,false),
    /***************************************************工具***********************************************************/
    TOOL_AUTOLIST(GroupEnum.TOOL,"显示所有自动化","",R.drawable.list_listview,false,false,26,false),
    TOOL_AUTO_USER(GroupEnum.TOOL,"显示部分自动化","",R.drawable.list_gride,false,false,26,true),
    /**
     * TOOL_VIEW is the only TOOL constant passing isVip true. Together with TOOL_COPY_FULL and
     * TOOL_COPY_FULL_VIBRARY, it is also one of only three TOOL constants with isAs true.
     */
    TOOL_VIEW(GroupEnum.TOOL,"布局控件查看","",R.drawable.v_all,true,true,26,false),
    TOOL_SHORTCUT_APP(GroupEnum.TOOL,"全屏截图","",R.drawable.icon_shortcut_app,false,false,26,false),
    TOOL_SHORTCUT_APP_SHARE(GroupEnum.TOOL,"全屏截图(分享)","截图完成弹出分享界面",R.drawable.icon_shortcut_app,false,false,26,false),
    TOOL_SHORTCUT_RECT_SHARE(GroupEnum.TOOL,"区域截图(分享)","截图完成弹出分享界面",R.drawable.icon_shortcut_app,false,false,26,false),
    TOOL_SHORTCUT_SYSTEM(GroupEnum.TOOL,"系统截图","调用系统自带的截图",R.drawable.icon_shortcut_app,false,false,26,false),
    /**
     * Among the clipboard-copy tools, only TOOL_COPY_RECT_ONE passes hasDetail true. The other
     * TOOL constants with hasDetail true are TOOL_AUTO_USER and TOOL_WEB through TOOL_URL_SCHEME.
     */
    TOOL_COPY_RECT_ONE(GroupEnum.TOOL,"复制指定区域文字到剪切板","",R.drawable.text_copy,false,false,26,true),
    TOOL_COPY_RECT_RAMDON(GroupEnum.TOOL,"复制任意区域文字到剪切板","",R.drawable.text_copy,false,false,26,false),
    TOOL_COPY_RECT_OCR(GroupEnum.TOOL,"提取任意区域文字","",R.drawable.ai_ocr,false,false,26,false),
    TOOL_COPY_RECT(GroupEnum.TOOL,"复制区域文字到剪切板","",R.drawable.text_copy,false,false,26,false),
    TOOL_COPY_FULL(GroupEnum.TOOL,"复制全屏文字到剪切板","",R.drawable.text_copy,true,false,26,false),
    TOOL_COPY_FULL_VIBRARY(GroupEnum.TOOL,"复制全屏文字到指定变量","",R.drawable.text_copy,true,false,26,false),
    TOOL_GIF(GroupEnum.TOOL,"合成Gif","",R.drawable.gif,false,false,26,false),
    TOOL_OCR(GroupEnum.TOOL,"提取图片文字","",R.drawable.ai_ocr,false,false,26,false),
    TOOL_WEB(GroupEnum.TOOL,"打开网页","",R.drawable.web,false,false,26,true),
    TOOL_WEB_X(GroupEnum.TOOL,"打开网页（变量）","关键词可用变量动态设置",R.drawable.web,false,false,26,true),
    TOOL_QQ(GroupEnum.TOOL,"指定qq聊天","",R.drawable.set_qq,false,false,26,true),
    TOOL_CALL(GroupEnum.TOOL,"打电话","",R.drawable.kuai_call,false,false,26,true),
    TOOL_MSG(GroupEnum.TOOL,"发信息","",R.drawable.auto_type_msg,false,false,26,true),
    TOOL_SYS_INTENT(GroupEnum.TOOL,"打开Intent","如打开系统设置界面",R.drawable.intent01,false,false,26,true),
    TOOL_URL_SCHEME(GroupEnum.TOOL,"打开URL Scheme","",R.drawable.url_scheme,false,false,26,true),
    TOOL_ZXING_RESLOVE(GroupEnum.TOOL,"识别二维码","",R.drawable.tool_zxing,false,false,26,false),
    /**
     * The three WeChat and three Alipay constants pass identical flags: isAs false, isVip false
     * and hasDetail false. The WeChat ones share a single icon, while the Alipay ones use three
     * different drawables.
     */
    TOOL_WX_SAO(GroupEnum.TOOL,"微信扫一扫","",R.drawable.wx01,false,false,26,false),
    TOOL_WX_SHOU(GroupEnum.TOOL,"微信收钱","",R.drawable.wx01,false,false,26,false),
    TOOL_WX_FU(GroupEnum.TOOL,"微信付钱","",R.drawable.wx01,false,false,26,false),
    TOOL_ZFB_SAO(GroupEnum.TOOL,"支付宝扫一扫","",R.drawable.zfb_01,false,false,26,false),
    TOOL_ZFB_SHOU(GroupEnum.TOOL,"支付宝收钱","",R.drawable.zfb_03,false,false,26,false),
    TOOL_ZFB_FU(GroupEnum.TOOL,"支付宝付钱","",R.drawable.zfb_02,false,false,26,false),
    TOOL_MUSIC_PLAY(GroupEnum.TOOL,"播放音乐","",R.drawable.music_play,false,false,26,false),
    TOOL_MUSIC_PAUSE(GroupEnum.TOOL,"音乐暂停","",R.drawable.music_pause,false,false,26,false),
    TOOL_MUSIC_PRE(GroupEnum.TOOL,"播放上一曲","",R.drawable.music_pre,false,false,26,false),
    TOOL_MUSIC_NEXT(GroupEnum.TOOL,"播放下一曲","",R.drawable.music_next,false,false,26,false),
    /****************************************system********************************************************/
    SYSTEM_FLOAT(GroupEnum.SYSTEM,"悬浮球控制","",R.drawable.float_icon,false,false,26,true),
    SYSTEM_WIFI(GroupEnum.SYSTEM,"wifi控制","",R.drawable.setting_wifi,false,false,26,true),
    SYSTEM_BLUE(GroupEnum.SYSTEM,"蓝牙控制","",R.drawable.setting_blue,false,false,26,true),
    SYSTEM_LIGHT(GroupEnum.SYSTEM,"手电控制","",R.drawable.setting_led,false,false,26,true),
    SYSTEM_GPS(GroupEnum.SYSTEM,"GPS控制","",R.drawable.setting_gps,false,false,26,true),
    SYSTEM_GPRS(GroupEnum.SYSTEM,"移动数据","",R.drawable.setting_gprs,false,false,26,true),
    SYSTEM_FLY(GroupEnum.SYSTEM,"飞行模式","",R.drawable.setting_fly,false,false,26,true),
    SYSTEM_NFC(GroupEnum.SYSTEM,"NFC控制","",R.drawable.setting_nfc,false,false,26,true),
    SYSTEM_NOTC(GroupEnum.SYSTEM,"通知栏","",R.drawable.key_notic,false,false,26,true),
    SYSTEM_VOLUME_NUM(GroupEnum.SYSTEM,"音量大小","",R.drawable.set_volume,false,false,26,true),
    SYSTEM_SCREEN_NUM(GroupEnum.SYSTEM,"屏幕亮度","",R.drawable.screen_ligth,false,false,26,true),
    /**
     * The three sound-mode constants are separate actions with hasDetail false, rather than one
     * action with a choice stored elsewhere.
     */
    SYSTEM_MODEL_QUEIT(GroupEnum.SYSTEM,"静音模式","",R.drawable.setting_queit,false,false,26,false),
    SYSTEM_MODEL_VIBRARY(GroupEnum.SYSTEM,"振动模式","",R.drawable.setting_vibrate,false,false,26,false),
    SYSTEM_MODEL_STANDER(GroupEnum.SYSTEM,"标准模式","",R.drawable.setting_standard,false,false,26,false),
    SYSTEM_GOTO_SETTING(GroupEnum.SYSTEM,"进入系统设置","",R.drawable.setting_setting,false,false,26,false),
    SYSTEM_GOTO_WIFI(GroupEnum.SYSTEM,"进入wifi管理页面","",R.drawable.setting_set_wifi,false,false,26,false),
    SYSTEM_GOTO_FLY(GroupEnum.SYSTEM,"进入飞行模式设置","",R.drawable.setting_fly,false,false,26,false),
    SYSTEM_GOTO_DEV(GroupEnum.SYSTEM,"进入开发者模式","",R.drawable.setting_dev,false,false,26,false),
    SYSTEM_GOTO_TF(GroupEnum.SYSTEM,"进入存储管理","",R.drawable.setting_save,false,false,26,false),
    SYSTEM_GOTO_APP(GroupEnum.SYSTEM,"进入应用管理类","",R.drawable.setting_app,false,false,26,false),
    SYSTEM_GOTO_AS(GroupEnum.SYSTEM,"进入无障碍设置","",R.drawable.setting_as,false,false,26,false),
    /****************************************************手机提示信息*****************************************************/
    TIP_LOG(GroupEnum.TIP,"Log日志","可自定义执行日志",R.drawable.log,false,false,26,true),
    TIP_TOAST(GroupEnum.TIP,"Toast提示","",R.drawable.tip_tip,false,false,26,true),
    TIP_DIALOG_IMG_NEW(GroupEnum.TIP,"显示最新图片","现在手机最新的一张图片",R.drawable.group_img,false,false,26,false),
    TIP_DIALOG_IMG_ONE(GroupEnum.TIP,"显示一张图片","显示指定的图片",R.drawable.group_img,false,false,26,true),
    TIP_SPEAK(GroupEnum.TIP,"手机播报","",R.drawable.speak,false,false,26,true),
    TIP_RING(GroupEnum.TIP,"提示铃声","",R.drawable.auto_ring,false,false,26,true),
    TIP_VIBRARY(GroupEnum.TIP,"手机振动","",R.drawable.phone_vibrate,false,false,26,true),
    TIP_LED(GroupEnum.TIP,"手电筒闪烁","",R.drawable.quicker,false,false,26,true),
    TIP_ALARM(GroupEnum.TIP,"手机声光报警","",R.drawable.alarm,false,false,26,true),
    TIP_MUSIC(GroupEnum.TIP,"播放指定音乐","",R.drawable.dn_music,false,false,26,true),
    /***************************************************用户对话框************************************************/
    USER_SURE(GroupEnum.USER,"用户选择对话框","需用户选择取消或确定才可以继续下一步，3分钟超时",R.drawable.dialog_sure,false,false,26,true),
    USER_INPUT(GroupEnum.USER,"用户输入对话框","需用户输入内容后才可以继续下一步，将用户输入内容添加到指定变量",R.drawable.mm_edit,false,false,26,true),
    USER_CHOSE(GroupEnum.USER,"用户选择列表对话框","需用户选择取消或确定才可以继续下一步",R.drawable.chose_list,false,false,26,true),
    /****************************************************网络编程*************************************************/
    WEB_GET(GroupEnum.WEB,"get请求","",R.drawable.web_get,false,false,26,true),
    WEB_POST(GroupEnum.WEB,"post请求(参数)","",R.drawable.web_post,false,false,26,true),
    WEB_POST_FORM(GroupEnum.WEB,"post请求(表单)","",R.drawable.web_post,false,false,26,true),
    WEB_POST_FILE(GroupEnum.WEB,"post请求(文件)","",R.drawable.web_post,false,false,26,true),
    WEB_TCP(GroupEnum.WEB,"tcp请求","",R.drawable.web_tcp,false,false,26,true),
    WEB_UPD(GroupEnum.WEB,"upd请求","",R.drawable.web_udp,false,false,26,true),
    WEB_FTP_LOGIN(GroupEnum.WEB,"Ftp登录","",R.drawable.ftp,false,false,26,true),
    WEB_FTP_UP(GroupEnum.WEB,"Ftp上传","",R.drawable.ftp,false,false,26,true),
    WEB_FTP_DOWN(GroupEnum.WEB,"Ftp下载","",R.drawable.ftp,false,false,26,true),
    WEB_SEND_EMAIL(GroupEnum.WEB,"发送邮件","",R.drawable.email,false,false,26,true),
    WEB_GET_EMAIL(GroupEnum.WEB,"收取邮件","",R.drawable.email,false,false,26,true),
    /**
     * WEB_RESULT reuses the http icon that TEXT_INPUT_HTTP also uses.
     */
    WEB_RESULT(GroupEnum.WEB,"获取HTTP返回结果","",R.drawable.http,true,false,26,true),
    WEB_RSS(GroupEnum.WEB,"网页转RSS","",R.drawable.rss,true,false,26,true),
    WEB_HOOK(GroupEnum.WEB,"WebHook","",R.drawable.webhook,true,false,26,true),
    /*****************************************************人工智能****************************************************/
    AI_OCR(GroupEnum.AI,"文字识别","",R.drawable.ai_ocr,true,false,26,true),
    AI_LANGUAGE(GroupEnum.AI,"文字翻译","",R.drawable.ai_language,true,false,26,true),
    AI_FORM(GroupEnum.AI,"表格识别","",R.drawable.ai_excel,true,false,26,true),
    AI_VOICE(GroupEnum.AI,"文字转语音","",R.drawable.ai_speak,true,false,26,true),
    AI_REMOVE(GroupEnum.AI,"图片去背景","",R.drawable.ai_remove,true,false,26,true),
    AI_REPLACE_COLOR(GroupEnum.AI,"图片替换颜色","",R.drawable.ai_color,true,false,26,true),
    AI_CARTON(GroupEnum.AI,"人像动漫化","",R.drawable.ai_carton,true,false,26,true),
    AI_CAR_NUM(GroupEnum.AI,"车牌识别","",R.drawable.ai_carnum,true,false,26,true),
    AI_CAR_BRAND(GroupEnum.AI,"车型识别","",R.drawable.ai_car,true,false,26,true),
    AI_CARD(GroupEnum.AI,"身份证扫描","",R.drawable.ai_idcard,true,false,26,true),
    AI_YINHANG(GroupEnum.AI,"银行卡识别","",R.drawable.ai_bankid,true,false,26,true),
    AI_FAPIAO(GroupEnum.AI,"发票识别","",R.drawable.ai_fapiao,true,false,26,true),
    /**********************************************文件操作***************************************************/
    FILE_NEW(GroupEnum.FILE,"新建文件","",R.drawable.file_add,false,false,26,true),
    FILE_DEL(GroupEnum.FILE,"删除文件","",R.drawable.file,false,false,26,true),
    FILE_EDIT(GroupEnum.FILE,"更新文件","",R.drawable.file,false,false,26,true),
    FILE_SEARCH(GroupEnum.FILE,"显示文件","",R.drawable.file,false,false,26,true),
    FILE_GET(GroupEnum.FILE,"获取文件内容","",R.drawable.file,false,false,26,true),
    FILE_REPLACE(GroupEnum.FILE,"替换文件内容","",R.drawable.file,false,false,26,true),
    FILE_FOLDER_NEW(GroupEnum.FILE,"新建文件夹","",R.drawable.folder_white,false,false,26,true),
    FILE_FOLDER_DEL(GroupEnum.FILE,"删除文件夹","",R.drawable.folder_white,false,false,26,true),
    FILE_FOLDER_EDIT(GroupEnum.FILE,"修改文件夹名称","",R.drawable.folder_white,false,false,26,true),
    /**
     * The semicolon after the last constant ends the constant list; Java requires it before the
     * fields and constructor that follow.
     */
    FILE_FOLDER_OPEN(GroupEnum.FILE,"打开文件夹","",R.drawable.folder_white,false,false,26,true);

    /**
     * None of these fields are final, so the setters below can overwrite values that the constant
     * declarations set. Because each constant exists once, such a change is seen by every later
     * caller.
     */
    private GroupEnum groupType;//所属分组
    private String actionName;
    private String actionRemark;
    private int actionImg;
    private boolean isAs;//无障碍服务
    private boolean isVip;//会员
    /**
     * This field starts with an uppercase letter, unlike the others. The constructor parameter
     * androidOS differs only in case, so the assignment in the constructor targets this field
     * without needing this.
     */
    private int AndroidOS;//系统版本
    private boolean hasDetail;//是否存在详情

    /**
     * Enum constructors are implicitly private and run once per constant when the enum class
     * initializes. Arguments map in order. For example, ACTION_CLICK_NORMAL yields groupType
     * ACTION, name 点击此位置, icon click01, isAs true, isVip false, AndroidOS 26 and hasDetail true.
     */
    ActionEnum(GroupEnum groupType, String actionName, String actionRemark, int actionImg, boolean isAs, boolean isVip, int androidOS, boolean hasDetail) {
        this.groupType = groupType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.isVip = isVip;
        // Java is case-sensitive, so this assignment writes the field rather than the parameter.
        AndroidOS = androidOS;
        this.hasDetail = hasDetail;
    }

    /**
     * Returns the group passed as the first constructor argument, unless setGroupType has replaced
     * it.
     */
    public GroupEnum getGroupType() {
        return groupType;
    }

    /**
     * Reassigning the group here changes the grouping for this constant everywhere, because enum
     * constants are shared singletons.
     */
    public void setGroupType(GroupEnum groupType) {
        this.groupType = groupType;
    }

    /**
     * Returns the display name from the second constructor argument, unless setActionName has
     * changed it.
     */
    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * Returns the remark from the third constructor argument. Many constants pass an empty one.
     */
    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    /**
     * Returns an int drawable resource id from the generated R class. Several constants share the
     * same id.
     */
    public int getActionImg() {
        return actionImg;
    }

    public void setActionImg(int actionImg) {
        this.actionImg = actionImg;
    }

    /**
     * Reads the flag taken from the fifth constructor argument. The method pairs with setAs below,
     * which follows the boolean isX getter naming.
     */
    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    /**
     * Reads the flag taken from the sixth constructor argument. For example, it returns true for
     * LOGIC_IF and false for LOGIC_DELAY.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Every constant declared above passes 26, so this returns 26 for all of them unless
     * setAndroidOS has changed it.
     */
    public int getAndroidOS() {
        return AndroidOS;
    }

    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }

    /**
     * Returns the last constructor argument. For example, it is false for ACTION_BACK and true for
     * ACTION_SWIPE.
     */
    public boolean isHasDetail() {
        return hasDetail;
    }

    /**
     * Overwrites the has-detail flag for this constant in every place that later reads it.
     */
    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }
}
