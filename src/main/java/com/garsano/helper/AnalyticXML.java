/*
 * Turns XML strings from the server into lists of model objects, plus one version record, using an
 * Android pull parser. Each static parser encodes its input as UTF-8 and walks the parser's events
 * to the end of the document. It builds one model per matching start tag from that tag's
 * attributes; only the league parser also uses end tags, to close a group. Any exception is
 * printed and ends the walk, and the method returns what it has built so far. The instance keeps
 * an Activity only to read an asset file as a string.
 */
package com.garsano.helper;

import android.app.Activity;
import android.util.Xml;

import com.garsano.data.model.JCZQEventModel;
import com.garsano.data.model.LotteryHistoryModel;
import com.garsano.data.model.RaceTypeModel;
import com.garsano.data.model.TeamNameModel;
import com.garsano.data.model.VersionModel;
import com.garsano.data.model.WagerModelInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.xmlpull.v1.XmlPullParser;

public class AnalyticXML {
    /**
     * Supplies the resources whose assets getFromAssets reads; the static parsers do not use it.
     */
    private Activity activity;
    /**
     * Empty namespace passed in every attribute lookup below.
     */
    private static String nameSpace = "";

    public AnalyticXML(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads a whole asset file as UTF-8 text. The buffer is sized from available() and filled by
     * one read. On any exception the trace is printed and the empty string is returned.
     */
    private String getFromAssets(String fileName) {
        String result = "";
        try {
            InputStream in = activity.getResources().getAssets().open(fileName);
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            in.close();
            result = EncodingUtils.getString(buffer, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Builds leagues with their teams. A league start tag opens a new model and a fresh team list,
     * and each team start tag appends to the list of the league open at that moment. The league
     * end tag attaches the list and adds the league. For example <league name="A"><team name="x"
     * alias="y"/></league> gives one model with race type A holding one team x with alias y.
     */
    public static List<RaceTypeModel> getRaceTypeList(String xmlStr) {
        List<RaceTypeModel> raceTypeList = new ArrayList<RaceTypeModel>();
        // Stays null until the first league tag, so a team tag before any league throws. The
        // exception is caught and the leagues finished so far are returned.
        ArrayList<TeamNameModel> teams = null;
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        RaceTypeModel raceTypeModel = null;
        TeamNameModel teamNameModel = null;

        try {
            InputStream inputStream = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
            parser.setInput(inputStream, "UTF-8"); // 设置输入流 并指明编码方式
            // 确定当前事件类型
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, but it is only read in the start and end tag
                // cases, where it is set.
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:

                        // Tag names are compared ignoring case, so League and LEAGUE match too.
                        if (name.equalsIgnoreCase("league")) {
                            raceTypeModel = new RaceTypeModel();
                            teams = new ArrayList<TeamNameModel>();

                            String race = parser.getAttributeValue(nameSpace, "name");
                            raceTypeModel.setRaceType(race);

                        } else if (name.equalsIgnoreCase("team")) {
                            teamNameModel = new TeamNameModel();
                            teamNameModel.setTeamName(parser.getAttributeValue(nameSpace, "name"));
                            teamNameModel.setTeamAlias(parser.getAttributeValue(nameSpace, "alias"));
                            teams.add(teamNameModel);

                        }

                        break;

                    case XmlPullParser.END_TAG:
                        if (name.equalsIgnoreCase("league")) {
                            // A league enters the result only here, so a league cut off by an
                            // error before its end tag is dropped.
                            raceTypeModel.setTeam(teams);
                            raceTypeList.add(raceTypeModel);

                        }
                        break;
                }
                // 如果xml没有结束，则导航到下一个节点
                eventType = parser.next();
            }
            inputStream.close();
            return raceTypeList;
        } catch (Exception e) {
            // Malformed XML or a failed lookup lands here; the trace is printed and the list as it
            // stood before the error is returned.
            e.printStackTrace();
        }
        return raceTypeList;
    }

    /**
     * Reads the version record. The model is created at the start-document event, which the parser
     * reports first, so a parsable string with no version tag still gives an empty model. Null
     * comes back when reading fails before that event, such as for a null string. If several
     * version tags appear, the last one's attributes win.
     */
    public static VersionModel getVersionModelInfo(String xmlStr) {
        VersionModel versionModel = null;

        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

        try {
            InputStream inputStream = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
            parser.setInput(inputStream, "UTF-8"); // 设置输入流 并指明编码方式
            // 确定当前事件类型
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        versionModel = new VersionModel();
                        break;

                    case XmlPullParser.START_TAG:

                        if (name.equalsIgnoreCase("version")) {

                            versionModel.setNumber(parser.getAttributeValue(nameSpace, "number"));
                            versionModel.setNumberName(parser.getAttributeValue(nameSpace, "name"));
                            // Boolean(String) is true only for "true" in any letter case. A
                            // missing attribute or a value such as "1" or "yes" gives false.
                            versionModel.setForceUpdate(new Boolean(parser.getAttributeValue(nameSpace, "forceUpdate")).booleanValue());
                            versionModel.setUrl(parser.getAttributeValue(nameSpace, "url"));
                        } else if (name.equalsIgnoreCase("changelist")) {
                            // Changelist may come before or after version; both fill the same
                            // model.
                            versionModel.setChanglist(parser.getAttributeValue(nameSpace, "desc"));
                        }
                        break;

                    case XmlPullParser.END_TAG:

                        break;
                }
                // 如果xml没有结束，则导航到下一个节点
                eventType = parser.next();
            }
            inputStream.close();
            return versionModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionModel;
    }

    /**
     * Builds one result record per result tag from that tag's attributes alone. Nested content and
     * end tags are ignored, and an absent attribute leaves its field null.
     */
    public static List<LotteryHistoryModel> getRaceResultList(String xmlStr) {
        List<LotteryHistoryModel> historyModelList = new ArrayList<LotteryHistoryModel>();
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        LotteryHistoryModel lotteryHistoryModel = null;
        try {
            InputStream inputStream = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
            parser.setInput(inputStream, "UTF-8"); // 设置输入流 并指明编码方式
            // 确定当前事件类型
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:

                        if (name.equalsIgnoreCase("result")) {
                            lotteryHistoryModel = new LotteryHistoryModel();
                            // The match start time attribute is stored as the game date.
                            lotteryHistoryModel.setGameDate(parser.getAttributeValue(nameSpace, "raceStartTime"));
                            lotteryHistoryModel.setRaceType(parser.getAttributeValue(nameSpace, "raceType"));
                            lotteryHistoryModel.setHomeTeamName(parser.getAttributeValue(nameSpace, "homeTeamName"));
                            lotteryHistoryModel.setHomeTeamAlias(parser.getAttributeValue(nameSpace, "homeTeamAlias"));
                            lotteryHistoryModel.setToGetBall(parser.getAttributeValue(nameSpace, "toGetBall"));

                            lotteryHistoryModel.setVisitingTeamAlias(parser.getAttributeValue(nameSpace, "visitingTeamAlias"));
                            lotteryHistoryModel.setVisitingTeamName(parser.getAttributeValue(nameSpace, "visitingTeamName"));
                            lotteryHistoryModel.setResult_half(parser.getAttributeValue(nameSpace, "result_half"));
                            lotteryHistoryModel.setResult_score(parser.getAttributeValue(nameSpace, "result_score"));
                            historyModelList.add(lotteryHistoryModel);

                        }

                        break;

                    case XmlPullParser.END_TAG:

                        break;
                }
                // 如果xml没有结束，则导航到下一个节点
                eventType = parser.next();
            }
            inputStream.close();
            return historyModelList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyModelList;
    }

    /**
     * Builds one event per event tag, copying attributes into fields; any other tag is skipped.
     */
    public static List<JCZQEventModel> getRaceEventList(String xmlStr) {
        List<JCZQEventModel> eventModelList = new ArrayList<JCZQEventModel>();
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        JCZQEventModel eventModel = null;
        try {
            InputStream inputStream = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
            parser.setInput(inputStream, "UTF-8"); // 设置输入流 并指明编码方式
            // 确定当前事件类型
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:

                        if (name.equalsIgnoreCase("event")) {
                            eventModel = new JCZQEventModel();
                            // The event's code attribute becomes its id.
                            eventModel.setId(parser.getAttributeValue(nameSpace, "code"));
                            eventModel.setRaceType(parser.getAttributeValue(nameSpace, "raceType"));
                            eventModel.setGameStartDate(parser.getAttributeValue(nameSpace, "raceStartTime"));
                            eventModel.setBetCutOffTime(parser.getAttributeValue(nameSpace, "betCutOffTime"));
                            eventModel.setHomeTeamName(parser.getAttributeValue(nameSpace, "homeTeamName"));
                            eventModel.setHomeTeamAlias(parser.getAttributeValue(nameSpace, "homeTeamAlias"));
                            eventModel.setToGetBall(parser.getAttributeValue(nameSpace, "toGetBall"));
                            eventModel.setVisitingTeamName(parser.getAttributeValue(nameSpace, "visitingTeamName"));
                            eventModel.setVisitingTeamAlias(parser.getAttributeValue(nameSpace, "visitingTeamAlias"));
                            eventModel.setWinRate(parser.getAttributeValue(nameSpace, "win_rate"));
                            eventModel.setDrawRate(parser.getAttributeValue(nameSpace, "draw_rate"));
                            // The lose_rate attribute fills the lost-rate field.
                            eventModel.setLostRate(parser.getAttributeValue(nameSpace, "lose_rate"));
                            eventModelList.add(eventModel);
                        }

                        break;

                    case XmlPullParser.END_TAG:

                        break;
                }
                // 如果xml没有结束，则导航到下一个节点
                eventType = parser.next();
            }
            inputStream.close();
            return eventModelList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventModelList;

    }

    /**
     * 读取服务器返回方案列表
     */

    public static List<WagerModelInfo> getWagerList(String xmlStr) {
        // Unlike the other list parsers, the list starts as null and is made at the start-document
        // event. A null return therefore means reading failed before the document began, for
        // example on a null string, while XML with no wager tags gives an empty list.
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        List<WagerModelInfo> wagerList = null;
        try {
            InputStream inputStream = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
            parser.setInput(inputStream, "UTF-8"); // 设置输入流 并指明编码方式
            // 确定当前事件类型
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        wagerList = new ArrayList<WagerModelInfo>();
                        break;

                    case XmlPullParser.START_TAG:

                        if (name.equalsIgnoreCase("wager")) {
                            WagerModelInfo info = new WagerModelInfo();
                            // The id attribute is stored as the index, and imgurl and desc as the
                            // image address and description.
                            info.setIndex(parser.getAttributeValue(nameSpace, "id"));
                            info.setUrl(parser.getAttributeValue(nameSpace, "url"));
                            info.setImageUrl(parser.getAttributeValue(nameSpace, "imgurl"));
                            info.setImageDescribe(parser.getAttributeValue(nameSpace, "desc"));
                            wagerList.add(info);
                        }

                        break;

                    case XmlPullParser.END_TAG:

                        break;
                }
                // 如果xml没有结束，则导航到下一个节点
                eventType = parser.next();
            }
            inputStream.close();
            return wagerList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wagerList;

    }

}
