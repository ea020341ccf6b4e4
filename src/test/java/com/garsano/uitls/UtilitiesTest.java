/*
 * Pins down, under Robolectric, the exact outputs of the app's helpers: date formatting and
 * arithmetic, array and list removal, dialog sizing, integer checks and XML parsing. It then
 * covers the issue list's grouping and filtering, the XML event reader and the
 * one-dialog-at-a-time rule of DialogUtils. Each test builds its input inline and compares exact
 * values, so a change to a helper's format, rounding or null handling fails here first.
 */
package com.garsano.uitls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.garsano.data.model.JCZQBaseIssueModel;
import com.garsano.data.model.JCZQEventModel;
import com.garsano.data.model.JCZQIssueSelector;
import com.garsano.data.model.JCZQSpfIssueList;
import com.garsano.helper.AnalyticXML;
import com.garsano.helper.StyleHelper;
import com.garsano.helper.XmlHelper;
import com.garsano.host.AppHost;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rule each utility's callers rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	@Test
	public void dateHelperUtilBoxStyleHelperAndXmlHelper() {
		// dateFormat takes MM-dd and drops leading zeros: 05-03 becomes 5月3日, while 10-20 keeps
		// both digits.
		assertEquals("5月3日", DateHelper.dateFormat("05-03"));
		assertEquals("10月20日", DateHelper.dateFormat("10-20"));
		// DayCalc parses the full timestamp and adds whole days, rolling over month and year:
		// 2015-12-31 22:50:00 plus 1 gives 2016-01-01 with the time kept.
		assertEquals(Timestamp.valueOf("2016-01-01 22:50:00"), DateHelper.DayCalc("2015-12-31 22:50:00", 1));
		// Only the seconds are dropped from an HH:mm:ss time.
		assertEquals("22:50", DateHelper.handlerAskTimeFormat("22:50:00"));

		// removeItem returns an array without the element at the given index and keeps the rest in
		// order.
		assertArrayEquals(new String[] { "a", "c" }, UtilBox.removeItem(new String[] { "a", "b", "c" }, 1));
		List<Integer> list = Arrays.asList(1, 2, 3);
		// Arrays.asList is fixed-size, so removeArrayItem must build a new list: removing in place
		// would throw, and the next line checks that the input is untouched.
		assertEquals(Arrays.asList(1, 3), UtilBox.removeArrayItem(list, 1));
		assertEquals(Arrays.asList(1, 2, 3), list);
		// The set collapses duplicates, so a size of 12 shows that getRandom(12) yields twelve
		// distinct values.
		assertEquals(12, new HashSet<Integer>(UtilBox.getRandom(12)).size());

		// Heights are not a fixed share of the screen: 480 gives 225 and 800 gives 340, yet 854
		// gives 337, so the mapping is not monotonic.
		assertEquals(225, StyleHelper.setupDialogHeight(480));
		assertEquals(340, StyleHelper.setupDialogHeight(800));
		assertEquals(337, StyleHelper.setupDialogHeight(854));
		TextView text = new TextView(RuntimeEnvironment.getApplication());
		// Three titles over a width of 480 each get a max width of 160, and the last argument
		// becomes the max height.
		new StyleHelper().setListTitle(Arrays.asList(text), 3, 480, 40);
		assertEquals(160, text.getMaxWidth());
		assertEquals(40, text.getMaxHeight());
		// isInteger accepts only digits; one trailing letter makes it false.
		assertTrue(StyleHelper.isInteger("12"));
		assertFalse(StyleHelper.isInteger("1x"));

		// ParseXml returns a DOM Document for well-formed text and null, not an exception, for an
		// unclosed root.
		assertEquals("results", XmlHelper.ParseXml("<results><result/></results>").getDocumentElement().getNodeName());
		assertNull(XmlHelper.ParseXml("<results>"));
		// Given "ok\tkey" and "0", the text before the tab comes back.
		assertEquals("ok", XmlHelper.GetMsgAndKey("ok\tkey", "0"));
	}

	/** reConstruction splits the rates and groups by date in order; doFilter keeps only the chosen race types. */
	@Test
	public void issueListGroupsByDateAndFilters() throws Exception {
		// Two events share 2015-12-21 with different race types and one falls on 2015-12-22, so
		// grouping and filtering each have something to separate.
		ArrayList<JCZQEventModel> events = new ArrayList<JCZQEventModel>();
		String[][] rows = { { "2015-12-21", "英超" }, { "2015-12-22", "西甲" }, { "2015-12-21", "西甲" } };
		for (String[] row : rows) {
			JCZQEventModel event = new JCZQEventModel();
			event.setGameDate(row[0]);
			event.setRaceType(row[1]);
			// The keys are listed as draw, lose, win, yet winRate reads 1.50, so the rate string
			// is split by key name and not by position.
			event.setRate("draw=3.60,lose=5.20,win=1.50");
			events.add(event);
		}
		JCZQSpfIssueList issues = new JCZQSpfIssueList();
		issues.setRqIssueList(events);
		// Calling reConstruction twice must not double the groups: the 2015-12-21 list below still
		// holds exactly two events, in input order.
		issues.reConstruction();
		issues.reConstruction();
		assertEquals(Arrays.asList(events.get(0), events.get(2)), issues.getIssueListMap().get("2015-12-21"));
		// getDateSpan counts distinct dates, here two.
		assertEquals(2, issues.getDateSpan());
		assertEquals("1.50|3.60|5.20", events.get(1).getWinRate() + "|" + events.get(1).getDrawRate() + "|"
				+ events.get(1).getLostRate());

		JCZQIssueSelector selector = new JCZQIssueSelector();
		selector.setGameTypeSelector(Arrays.asList("英超"));
		// doFilter rewrites the same map that getIssueListMap returns, so the lists read
		// afterwards are the filtered ones.
		issues.doFilter(selector);
		List<JCZQBaseIssueModel> kept = issues.getIssueListMap().get("2015-12-21");
		assertEquals(Arrays.asList(events.get(0)), kept);
		// A date whose events are all filtered out stays as a key with an empty list rather than
		// being removed.
		assertTrue(issues.getIssueListMap().get("2015-12-22").isEmpty());
	}

	/** Element names match in any case; a broken document gives what was read before the break. */
	@Test
	public void analyticXmlKeepsWhatItReadBeforeAnError() {
		// The first element is upper case, the second lower case, and the third is cut off
		// mid-tag.
		List<JCZQEventModel> events = AnalyticXML.getRaceEventList(
				"<events><EVENT code=\"001\" win_rate=\"1.50\"/><event code=\"002\"/><event");
		// The cut-off element is dropped and the two complete ones are kept, instead of the whole
		// parse failing.
		assertEquals(2, events.size());
		assertEquals("1.50", events.get(0).getWinRate());
		// An absent attribute stays null, not an empty string.
		assertNull(events.get(1).getWinRate());
		// The forceUpdate flag is read without regard to case, so TRUE counts.
		assertTrue(AnalyticXML.getVersionModelInfo("<version number=\"2\" forceUpdate=\"TRUE\"/>").isForceUpdate());
		// Null input gives null, not an empty list.
		assertNull(AnalyticXML.getWagerList(null));
	}

	/** Only the newest custom dialog stays open; the content-only form is a system hint whose button closes it. */
	@Test
	public void dialogUtilsKeepsOnlyTheNewestDialog() {
		// A started activity gives the dialogs a live window to show in.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new DialogUtils(activity, "软件更新", "1.1", true);
		// dlg is static and replaced by each new DialogUtils, so the first dialog must be captured
		// before the second is built.
		AlertDialog first = DialogUtils.dlg;
		DialogUtils hint = new DialogUtils(activity, "网络不好");
		// Building the hint dismissed the update dialog.
		assertFalse(first.isShowing());
		assertTrue(DialogUtils.dlg.isShowing());
		// The content-only constructor supplies its own title and button text; only the message
		// comes from the caller.
		assertEquals("系统提示 | 网络不好 | 我知道了", AppHost.dialog());
		// btnLeft is the hint's button, and clicking it dismisses the dialog that dlg now holds.
		hint.btnLeft.performClick();
		assertFalse(DialogUtils.dlg.isShowing());
	}
}
