package widget.animation;

import static org.junit.Assert.assertEquals;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatPropertyTest {
    @Test
    public void animatorSetsTheViewsValueThroughTheProperty() {
        View view = new View(RuntimeEnvironment.getApplication());
        FloatProperty<View> translationX = new FloatProperty<View>() {
            @Override
            public void setValue(View object, float value) {
                object.setTranslationX(value);
            }

            @Override
            public Float get(View object) {
                return object.getTranslationX();
            }
        };

        ObjectAnimator.ofFloat(view, translationX, 0f, 40f).end();

        assertEquals(40f, view.getTranslationX(), 0f);
    }
}
