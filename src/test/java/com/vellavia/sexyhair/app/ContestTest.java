package com.vellavia.sexyhair.app;

import static com.vellavia.sexyhair.app.ContestStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavia.sexyhair.provider.Images;
import com.vellavia.sexyhair.ui.UsersListFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContestServer;

@RunWith(RobolectricTestRunner.class)
public class ContestTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private ContestServer server;
	private user_search search;

	@Before
	public void setUp() throws Exception {
		// Reset so that a vote recorded by another test cannot leave entry 2 already marked as
		// voted.
		ELCommon.getInstance().VotesEntries = new ArrayList<String>();
		ELCommon.getInstance().votesAfterVoting = null;
		// The port is chosen by the system and written to both serverurl and s3url, so API calls
		// and photo downloads reach this one server.
		server = ContestStub.start(Paths.get("stubs/server"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private UsersListFragment search() throws InterruptedException {
		search = Robolectric.buildActivity(user_search.class).setup().get();
		// The list fragment is added only once the search has answered, so the looper is idled
		// until the tag is found.
		waitFor(() -> search.getSupportFragmentManager().findFragmentByTag("ImageGridActivity") != null);
		return (UsersListFragment) search.getSupportFragmentManager().findFragmentByTag("ImageGridActivity");
	}

	private user_details openDetails(int position) throws InterruptedException {
		UsersListFragment list = search();
		// performItemClick passes a null view to onListItemClick, which uses only the position,
		// storing it in ELCommon.userDetailsSelectedPosition.
		list.getListView().performItemClick(null, position, position);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(user_details.class.getName(), next.getComponent().getClassName());
		// The Intent is only recorded by Robolectric, so user_details is built from that same
		// Intent.
		return Robolectric.buildActivity(user_details.class, next).setup().get();
	}

	private static String text(user_details details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	private static int backgroundOf(Button button) {
		// Like and unlike states are told apart by the drawable resource the background came from,
		// not by pixels.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void searchListsTheEntriesAndATapOpensTheirDetails() throws Exception {
		UsersListFragment list = search();
		assertEquals(3, list.getListAdapter().getCount());
		assertEquals("Bella Rose", list.getListAdapter().getItem(1));
		Images.ContestModel cm = Images.imageContestGalleryThumbUrls.get(1);
		assertEquals(ELCommon.getInstance().s3url + "2_before_400x400.jpg", cm.getBefore400());
		assertEquals(ELCommon.getInstance().s3url + "2_after.jpg", cm.getAfterImage());
		// The server sends created_at as yyyy-MM-dd HH:mm:ss; the model is expected to hold it
		// reformatted, here as Nov 3, 2013.
		assertEquals("Nov 3, 2013", cm.getCreated_at());

		user_details details = openDetails(1);
		assertEquals("Bella Rose", text(details, R.id.txtName));
		assertEquals("7", text(details, R.id.txtLikes));
		assertEquals(cm.getCreated_at() + " / ", text(details, R.id.txtRelativeTime));
	}

	@Test
	public void aVoteRaisesTheCountAndASecondTapTakesItBack() throws Exception {
		user_details details = openDetails(1);
		Button like = (Button) details.findViewById(R.id.btnLikeTransparent);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(details);

		like.performClick();
		// The server adds the vote to its count, 7 + 1 = 8, and the entry id is then saved as a
		// comma-terminated list, "2,".
		waitFor(() -> text(details, R.id.txtLikes).equals("8"));
		assertEquals("2,", prefs.getString("VotesEntries", null));
		assertEquals(R.drawable.i09_contest_gallery_unlike, backgroundOf(like));

		like.performClick();
		// The second tap takes the vote back, so the count returns to 7 and the saved list becomes
		// the empty string, not a missing key.
		waitFor(() -> text(details, R.id.txtLikes).equals("7"));
		assertEquals("", prefs.getString("VotesEntries", null));
		assertEquals(R.drawable.i09_contest_gallery_like, backgroundOf(like));
	}

	@Test
	public void votesSavedEarlierAreReadBackWhenBrowsingStarts() throws Exception {
		// commit writes at once, so entry 2 is already marked as voted before any screen is built.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("VotesEntries", "2,").commit();
		user_details details = openDetails(1);
		Button like = (Button) details.findViewById(R.id.btnLikeTransparent);
		assertEquals(R.drawable.i09_contest_gallery_unlike, backgroundOf(like));

		like.performClick();
		// Because entry 2 counts as voted, the tap takes a vote back: the server's 7 drops to 6.
		waitFor(() -> text(details, R.id.txtLikes).equals("6"));
	}

	@Test
	public void tappingAPhotoShowsItFullSize() throws Exception {
		user_details details = openDetails(1);
		details.findViewById(R.id.imgBook2).performClick();
		assertEquals(ELCommon.getInstance().s3url + "2_after.jpg", ELCommon.getInstance().userDetailsSelectedImageUrl);
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(user_details_image.class.getName(), next.getComponent().getClassName());

		user_details_image image = Robolectric.buildActivity(user_details_image.class, next).setup().get();
		ImageView view = (ImageView) image.findViewById(R.id.imageView);
		// The photo loads in the background, so the test waits for a bitmap of the width it
		// expects of the served file.
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 16);
	}

	@Test
	public void anEntryMissingAFieldEndsTheListAndAnUnreadableDateStaysRaw() throws Exception {
		// The server is replaced by one on a temporary folder; the field is reassigned below, so
		// tearDown stops the new one.
		server.stop();
		Path folder = temp.newFolder().toPath();
		// The server sends only the columns a row has, so row 2 arrives without created_at and
		// owner.
		Files.write(folder.resolve("entries.tsv"), ("1\tAnna Bell\t1_before\t1_after\t12\tyesterday\tanna\n"
				+ "2\tBella Rose\t2_before\t2_after\t7\n"
				+ "3\tCarla Day\t3_before\t3_after\t3\t2013-11-04 12:05:00\tcarla\n").getBytes("UTF-8"));
		server = ContestStub.start(folder);

		UsersListFragment list = search();
		// Only the first entry is expected to be listed: the incomplete second row ends the list,
		// and the third is never reached.
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals("yesterday", Images.imageContestGalleryThumbUrls.get(0).getCreated_at());
	}

	@Test
	public void aSearchAnsweredAfterTheScreenWasLeftOrTurnedShowsTheEntriesOnce() throws Exception {
		ActivityController<user_search> left;
		// ContestServer.handle is synchronized on the server, so holding its monitor delays every
		// answer until the block ends.
		synchronized (server) { // the server answers once the screen has been left
			left = Robolectric.buildActivity(user_search.class).setup();
			left.pause().saveInstanceState(new Bundle()).stop();
		}
		// The answer still fills the shared list while the screen is stopped, and resuming must
		// show it.
		waitFor(() -> Images.imageContestGalleryThumbUrls.size() == 3);
		left.start().resume();
		assertEquals(3, ((UsersListFragment) left.get().getSupportFragmentManager()
				.findFragmentByTag("ImageGridActivity")).getListAdapter().getCount());

		ActivityController<user_search> turned;
		synchronized (server) { // the server answers once the screen has been turned
			turned = Robolectric.buildActivity(user_search.class).setup();
			// recreate replaces the screen while its search is held back, yet the shared list must
			// end with three entries, not six.
			turned.recreate();
		}
		waitFor(() -> turned.get().getSupportFragmentManager().findFragmentByTag("ImageGridActivity") != null);
		assertEquals(3, Images.imageContestGalleryThumbUrls.size());
	}

	@Test
	public void aVoteTheServerDidNotTakeChangesNothing() throws Exception {
		user_details details = openDetails(1);
		Button like = (Button) details.findViewById(R.id.btnLikeTransparent);
		// Stopping the server makes the vote request fail with no HTTP answer.
		server.stop();

		like.performClick();
		// The button is expected to be disabled while the vote is under way and enabled again once
		// it has failed.
		waitFor(like::isEnabled);
		assertEquals("7", text(details, R.id.txtLikes));
		assertFalse(ELCommon.getInstance().VotesEntries.contains("2"));
		// Nothing is saved, so the preference stays absent rather than empty.
		assertNull(PreferenceManager.getDefaultSharedPreferences(details).getString("VotesEntries", null));
	}
}
