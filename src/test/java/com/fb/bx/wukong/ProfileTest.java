/*
 * Covers the avatar and nickname of a user signed in through Steps.qq. The avatar test writes a 5
 * by 3 PNG to the public pictures folder, picks it in the picker, then checks the shown bitmap,
 * the top avatar and the bytes the server now serves for the profile's head image. The rename test
 * shows that a device-only user can't rename, that an empty name is refused, that cancel closes
 * the editor, and that a new name reaches both the menu and the server.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.activity.UpdataUserNameActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Avatar and nickname of a signed-in user (type 3). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void pickedAvatarShowsAndIsUploaded() throws Exception {
        MainActivity main = Steps.start("imei-b-avatar").get();
        Steps.qq(main, "open-b-avatar");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File pic = new File(dir, "b.png");
        // The 5-pixel width is what identifies this picture once it is shown below.
        ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", pic);
        Steps.avatar(main).performClick();
        MultiImageSelectorActivity picker = Host.next(main, MultiImageSelectorActivity.class);
        // The picker's list is the first child of its content view; item 0 is clicked next.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).performItemClick(0);
        Host.returnResult(main, picker);
        Bitmap shown = ((BitmapDrawable) Steps.avatar(main).getDrawable()).getBitmap();
        assertEquals(5, shown.getWidth());
        ImageView top = main.findViewById(R.id.img_user_mainAty);
        // The top avatar holds the very same Bitmap object, not a second one.
        assertSame(shown, ((BitmapDrawable) top.getDrawable()).getBitmap());
        Host.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the upload toast shows, the server serves exactly the written file's bytes at the
        // profile's head image address.
        assertArrayEquals(Files.readAllBytes(pic.toPath()), Host.fetch(Steps.profile().getHeadImgAbb(), null));
    }

    @Test
    public void renameNeedsTextAndTellsServer() {
        MainActivity main = Steps.start("imei-b-name").get();
        TextView name = main.findViewById(R.id.tv_name_item);
        // Clears starts queued by earlier steps, so the null check below sees only what this click
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        name.performClick();
        // A device-only user's name opens no editor.
        assertNull(shadowOf(main).getNextStartedActivity());
        Steps.qq(main, "open-b-name");
        name.performClick();
        UpdataUserNameActivity edit = Host.next(main, UpdataUserNameActivity.class);
        EditText text = edit.findViewById(R.id.etv_plname_updata_user);
        // The editor opens filled with the current nickname, "QQ" plus the open id.
        assertEquals("QQopen-b-name", text.getText().toString());
        text.setText("");
        edit.findViewById(R.id.tv_ok_updata_user).performClick();
        // An empty name is refused: OK leaves the editor open.
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.tv_cancel_updata_user).performClick();
        assertTrue(edit.isFinishing());
        name.performClick();
        edit = Host.next(main, UpdataUserNameActivity.class);
        ((EditText) edit.findViewById(R.id.etv_plname_updata_user)).setText("新名字");
        edit.findViewById(R.id.tv_ok_updata_user).performClick();
        Host.returnResult(main, edit);
        // The menu shows the new name as soon as the result is handed back; the server's copy is
        // checked only after the toast.
        assertEquals("新名字", name.getText().toString());
        Host.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新名字", Steps.profile().getNikename());
    }
}
