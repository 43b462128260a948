/*
 * Shows the photo tab's layout and keeps two optional string arguments. newInstance packs both
 * strings into the arguments bundle under the PhotoArgKeys keys, and onCreate copies them into
 * photoParam1 and photoParam2. The route annotation registers the class under the same path that
 * TabFactory asks for.
 */
package app.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cm.largeboard.R
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/photo/PhotoFragment")
class PhotoFragment : Fragment() {

    /**
     * Exposed as plain Java fields. They stay null when the fragment is created without arguments
     * or without these keys.
     */
    @JvmField
    var photoParam1: String? = null
    @JvmField
    var photoParam2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            photoParam1 = it.getString(PhotoArgKeys.PHOTO_PARAM1_KEY)
            photoParam2 = it.getString(PhotoArgKeys.PHOTO_PARAM2_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_photo, container, false)
    }
    fun reset(){
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment PhotoFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): PhotoFragment {
            val fragment = PhotoFragment()
            val args = Bundle()
            args.putString(PhotoArgKeys.PHOTO_PARAM1_KEY, param1)
            args.putString(PhotoArgKeys.PHOTO_PARAM2_KEY, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
