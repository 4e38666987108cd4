/*
 * Robolectric test that binds two Share items to a ListView through GroupShareAdapter and checks
 * each cell's share_way text and share_icon drawable.
 */
package basic.common.share;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.widget.*;
import com.kxgame.sunfarm.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GroupShareAdapterTest {

	@Test
	public void cellsShowTitleAndIcon() {
		var items = List.of(new Share("微信", new ColorDrawable(1)), new Share("QQ", new ColorDrawable(2)));
		var list = new ListView(RuntimeEnvironment.getApplication());
		list.setAdapter(new GroupShareAdapter(list.getContext(), items));
		// A null convertView makes getView build a fresh cell for each row; assertSame requires
		// the very same Drawable instance.
		for (int i = 0; i < 2; i++) {
			var cell = list.getAdapter().getView(i, null, list);
			assertEquals(items.get(i).getTitle(), ((TextView) cell.findViewById(R.id.share_way)).getText().toString());
			assertSame(items.get(i).getDrawable(), ((ImageView) cell.findViewById(R.id.share_icon)).getDrawable());
		}
	}
}
