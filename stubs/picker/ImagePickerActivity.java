/*
 * Stand-in for the image picker the app opens through utils.PictureSelectorUtil: no picker library
 * is served here, and the device gallery is a host app that isn't here either. It lists the image
 * files in the Pictures folder of the app's external files dir and of the device, lets the user
 * tick up to EXTRA_MAX_COUNT of them and returns their paths, as the app reads them, in the
 * ArrayList<String> extra "select_result".
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImagePickerActivity extends Activity {
    public static final String EXTRA_MAX_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        List<String> names = new ArrayList<>();
        // The picker whose extra keys these are reads images through the system MediaStore from
        // every folder; this stub lists only files directly inside these two Pictures folders,
        // chosen by file-name extension, and does not look in their subfolders.
        File[] dirs = {getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)};
        for (File dir : dirs) {
            File[] files = dir == null ? null : dir.listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().toLowerCase(Locale.US).matches(".+\\.(jpe?g|png|gif|webp|bmp)")) {
                    paths.add(file.getAbsolutePath());
                    names.add(file.getName());
                }
            }
        }
        final ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(ImagePickerActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView empty = new TextView(this);
        empty.setText("图片文件夹中没有图片");
        empty.setPadding(32, 32, 32, 32);
        Button ensure = new Button(this);
        ensure.setId(android.R.id.button1);
        ensure.setText("确定");
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picked = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(paths.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, picked));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(empty);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(ensure);
        list.setEmptyView(empty);
        setContentView(root);
    }
}
