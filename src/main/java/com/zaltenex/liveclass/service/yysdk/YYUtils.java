package com.zaltenex.liveclass.service.yysdk;

/**
 * Stateless helpers that turn numeric result codes into user-facing text. Every method returns a
 * non-null string for any int input and never throws, so a result can be shown directly without a
 * null check.
 */
public class YYUtils {

    /**
     * 发送消息结果消息解析
     *
     * @param rescode 发送返回状态码
     * @return 发送结果说明
     */
    public static String getSendResultMessage(int rescode) {
        // The fallback text embeds the raw code, e.g. 13 becomes "发送失败(13)", so codes with no case
        // below (13 to 16, 22 and up, negatives) still report which value came back.
        String message = "发送失败(" + rescode + ")";
        switch (rescode) {
            case 0://res code of text-message sent successfully
                message = "发送成功";
                break;
            case 1://the message was filtered by global black list
                message = "发送失败，全局黑名单过滤掉";
                break;
            case 2://the top channel has not been found
                message = "发送失败，顶级频道没有找到";
                break;
            case 3://the subchannel has not been found
                message = "发送失败，子频道没有找到";
                break;
            case 4://the message was rejected because the subchannel of user that send the message was differ from its current channel
                message = "发送失败，用户发言子频道和实际所在子频道不一致";
                break;
            case 5://current channel has been set as mute
                message = "发送失败，当前频道禁止发言";
                break;
            case 6://sender has been muted
                message = "发送失败，发送用户被禁止发言";
                break;
            case 7://the message was rejected because current tourist of channel has been set as mute
                message = "发送失败，发送游客禁止发言";
                break;
            case 8: //the message was rejected due to waiting time of channel after entering the channel has not been reached
                // The literal "N" is part of the text; the actual wait time is not filled in here.
                message = "发送失败，需要进频道等待N秒才能才能发言";
                break;
            case 9://messages were sent too fast
                message = "发送失败，发言过快";
                break;
            case 10://need to bind your telephone number before allow you to send messages to this channel
                message = "发送失败，用户需要绑定手机才能发言";
                break;
            case 11://the message was rejected because it has exceeded the rate set in business background
                message = "发送失败，超过后台设置的频道发言频率";
                break;
            case 12:// The text contains forbidden words
                message = "发送失败，文本中含有违禁字";
                break;
            case 17:// Public messages are not allowed for anonymous users
                message = "发送失败，匿名用户不允许发送公屏";
                break;
            case 18:// Server overload
                message = "发送失败，服务器过载";
                break;
            case 19:// The text is too long
                message = "发送失败，文本过长";
                break;
            case 20:// The text length exceeds the limit
                message = "发送失败，文本长度超过限制";
                break;
            case 21:// The aircraft ticket or URL restriction
                message = "发送失败，飞机票或URL限制";
                break;

        }
        return message;
    }

    /**
     * 进频道结果消息解析
     *
     * @param msgCode 状态码
     * @return 结果说明
     */
    public static String getChannelJoinMessage(int msgCode) {
        // Unlisted codes, such as 23 to 25, 27 to 199 and anything above 200, keep this default
        // and therefore read as a successful login.
        String message = "登录成功";
        switch (msgCode) {
            // Code 0 means the user was kicked, not success; success is 4 (returned as the
            // constant name "LOGIN_SUCCESS") or 200, so zero must not be read as an all-clear.
            case 0:
                message = "用户被踢出频道";
                break;
            case 1:
                message = "用户被禁止进入频道";
                break;
            case 2:
                message = "IP被禁止进入频道";
                break;
            case 3:
                message = "设备被禁止进入频道";
                break;
            case 4:
                // This case and 8 and 9 return English constant names rather than Chinese text;
                // code that compares the result against strings must match both forms.
                message = "LOGIN_SUCCESS";
                break;
            case 5:
                message = "禁止非欢聚公司用户进入公司频道";
                break;
            case 6:
                message = "频道需要密码";
                break;
            case 7:
                message = "多端同时在频道互踢";
                break;
            case 8:
                message = "USER_MUTIJOIN_ERR_MODE";
                break;
            case 9:
                message = "USER_MUTIJOIN_TIMEOUT";
                break;
            case 10:
                message = "频道人数达到上限";
                break;
            case 11:
                message = "进频道拥塞";
                break;
            case 12:
                message = "频道不存在";
                break;
            case 13:
                message = "目标频道被冻结";
                break;
            case 14:
                message = "目标频道被锁";
                break;
            case 15:
                message = "目标频道短号被回收";
                break;
            case 16:
                message = "目标频道被锁了";
                break;
            case 17:
                message = "子频道人数满";
                break;
            case 18:
                message = "子频道权限不满足";
                break;
            case 19:
                message = "目标频道不允许游客进入";
                break;
            case 20:
                message = "目标频道权限要求VIP用户";
                break;
            case 21:
                message = "目标频道收费";
                break;
            case 22:
                message = "目标频道要求特定的app才能进入";
                break;
            case 26:
                message = "只容许OW进入";
                break;
            case 200:
                message = "进频道成功";
                break;
        }
        return message;
    }

    /**
     * 用户登录结果
     *
     * @param errCode    登录错误码
     * @param authResult 0,验证成功<br>
     *                   1,需要图片验证码验证<br>
     *                   2,需要进一步强验证<br>
     *                   3,账号或密码错误<br>
     *                   4,票据验证失败<br>
     *                   5,账号被锁定<br>
     *                   6,账号临时冻结<br>
     *                   7,非法操作拒绝处理<br>
     *                   8,手机令牌错误<br>
     *                   9,硬件令牌错误<br>
     *                   10,图片验证码错误<br>
     *                   11,密保问题验证错误<br>
     *                   12,短信验证错误<br>
     *                   13, 未开通yy号登录权限<br>
     *                   14, 无登录权限<br>
     *                   15, 用户accountInfo错误<br>
     *                   16, otp验证失败<br>
     *                   17, 短信验证码验证次数限制<br>
     *                   18, 运营封禁<br>
     *                   21, 无web登录权限<br>
     *                   97, 用户名不存在<br>
     *                   99 需重试<br>
     *                   100：参数错误<br>
     *                   code = 1100006 为web验证结果<br>
     *                   code = 1100008 为web结果验证<br>
     * @return 登录结果说明
     */
    public static String getLoginResultMessage(int errCode, int authResult) {
        // Any errCode not listed below, and any unlisted authResult under 1100006 or 1100008,
        // leaves this default in place, so an unknown code reads as a successful login; callers
        // must not treat the returned text alone as proof of success.
        String message = "登录成功";
        switch (errCode) {
            case 0:// 网络故障
                message = "网络故障";
                break;
            case 1:// 用户被踢
                message = "用户被踢";
                break;
            case 2:// 登录超时
                message = "登录超时";
                break;
            case 3:// 验证码验证失败
                message = "验证码验证失败";
                break;
            case 200:// 登录成功
                message = "登录成功";
                break;
            case 1100001:// 用户被禁止登录
                message = "用户被禁止登录";
                break;
            case 1100004:// 服务器出错
                message = "服务器出错";
                break;
            case 1100005:// 服务器数据错误
                message = "服务器数据错误";
                break;
            case 1100006:// 为web验证结果
                // authResult is only read when errCode is 1100006 or 1100008; for every other
                // errCode it is ignored, so callers may pass any value there.
                switch (authResult) {
                    case 0:
                        message = "登录成功";
                        break;
                    case 1:
                        message = "需要图片验证码验证";
                        break;
                    case 2:
                        message = "需要进一步强验证";
                        break;
                    case 3:
                        message = "账号或密码错误";
                        break;
                    case 4:
                        message = "票据验证失败";
                        break;
                    case 5:
                        message = "账号被锁定";
                        break;
                    case 6:
                        message = "账号临时冻结";
                        break;
                    case 7:
                        message = "非法操作拒绝处理";
                        break;
                    case 8:
                        message = "手机令牌错误";
                        break;
                    case 9:
                        message = "硬件令牌错误";
                        break;
                    case 10:
                        message = "图片验证码错误";
                        break;
                    case 11:
                        message = "密保问题验证错误";
                        break;
                    case 12:
                        message = "短信验证错误";
                        break;
                    case 13:
                        message = "未开通yy号登录权限";
                        break;
                    case 14:
                        message = "无登录权限";
                        break;
                    case 15:
                        message = "用户accountInfo错误";
                        break;
                    case 16:
                        message = "otp验证失败";
                        break;
                    case 17:
                        message = "短信验证码验证次数限制";
                        break;
                    case 18:
                        message = "运营封禁";
                        break;
                    case 21:
                        message = "无web登录权限";
                        break;
                    case 97:
                        message = "用户名不存在";
                        break;
                    case 99:
                        message = "需重试";
                        break;
                    case 100:
                        message = "参数错误";
                        break;
                    default:
                        break;
                }
                break;
            case 1100007:// 获取短信验证码失败
                message = "获取短信验证码失败";
                break;
            case 1100008:// 为web结果验证
                // The 1100008 codes overlap numerically with the 1100006 ones but mean different
                // things (3 here is an IP request limit, not a bad password), so the two nested
                // switches must stay separate.
                if (authResult == 0) {
                    message = "登录成功";
                } else {
                    // Only 3, 4 and 5 change the text here; any other nonzero authResult falls
                    // through and keeps the "登录成功" default.
                    switch (authResult) {
                        case 3:// 客户端ip请求数量超限
                            message = "客户端ip请求数量超限";
                            break;
                        case 4:// 客户端ip登录数量超限
                            message = "客户端ip登录数量超限";
                            break;
                        case 5:// 客户端ip被禁止
                            message = "客户端ip被禁止";
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1000403:// 用户密码验证错误
                message = "用户密码验证错误";
                break;
            case 1000508:// 用户名不存在
                message = "用户名不存在";
                break;

        }
        return message;
    }


}
