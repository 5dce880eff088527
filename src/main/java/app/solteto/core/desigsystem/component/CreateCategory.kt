/*
 * Renders one Material 3 Text whose string is looked up from the given resource id, passing the
 * optional modifier through unchanged.
 */
package app.solteto.core.desigsystem.component

import androidx.annotation.StringRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun CreateCategory(
    @StringRes textId: Int,
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(textId),
        modifier = modifier
    )
}
