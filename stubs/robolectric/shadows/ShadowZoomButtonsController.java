// Fix for Robolectric, not app code: Robolectric's own ZoomButtonsController shadow skips the constructor, so
// osmdroid 5.6.5's MapView (which makes one) fails in MapController.setZoom; this shadow runs the real constructor.
package shadows;

import android.view.View;
import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(ZoomButtonsController.class)
public class ShadowZoomButtonsController {

    @RealObject
    ZoomButtonsController realObject;

    @Implementation
    protected void __constructor__(View ownerView) {
        Shadow.invokeConstructor(ZoomButtonsController.class, realObject, ClassParameter.from(View.class, ownerView));
    }
}
