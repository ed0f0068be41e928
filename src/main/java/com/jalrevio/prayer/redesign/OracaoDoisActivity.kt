/*
 * A two-tab screen of prayer requests with a button for sending a new one. Each tab is a
 * RecyclerView fed by its own OracoesAdapter, and carregar fills both through OracaoViewModel. It
 * runs at start, and again whenever sign-in or a new request comes back with RESULT_OK. When the
 * button is tapped without a user, LoginActivity opens first, and a successful sign-in goes
 * straight on to NovaOracaoActivity.
 */
package com.jalrevio.prayer.redesign

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.jalrevio.old.activities.oracoes.OracaoViewModel
import com.jalrevio.old.utils.Prefs
import com.jalrevio.prayer.NovaOracaoActivity
import com.jalrevio.prayer.R
import com.jalrevio.prayer.databinding.ActivityOracaoDoisBinding
import com.jalrevio.welcome.LoginActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The church's prayer requests: those on its wall and the signed-in user's own, one tab each.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class OracaoDoisActivity : Hilt_OracaoDoisActivity() {

    private lateinit var binding: ActivityOracaoDoisBinding
    /**
     * Built on first use by the Hilt-aware viewModels delegate and kept across rotation.
     */
    private val oracaoViewModel: OracaoViewModel by viewModels()

    // One page each: the wall, then the user's own.
    private val paginas = listOf(OracoesAdapter(), OracoesAdapter())
    /**
     * Tab titles, indexed like paginas; the two lists must keep the same order and size.
     */
    private val titulos = listOf(R.string.oracao_mural, R.string.oracao_minhas)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOracaoDoisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setToolbarTitle(getString(R.string.oracao_titulo))
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A PagerAdapter over plain views: each page object is the view itself, and
        // isViewFromObject checks it by identity.
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = paginas.size
            override fun getPageTitle(position: Int): CharSequence = getString(titulos[position])
            override fun isViewFromObject(view: View, page: Any) = view === page
            // A new RecyclerView is built whenever the pager asks for a page, but it takes that
            // page's existing adapter, so the loaded list outlives the view.
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                RecyclerView(container.context).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = paginas[position]
                    // The pager expects instantiateItem to add the page to the container itself.
                    container.addView(this)
                }

            // The counterpart of addView; the page's adapter keeps its list for the next time the
            // page is built.
            override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
        }
        // The tabs take their count and labels from the pager's adapter, so this must come after
        // the adapter is set.
        binding.tabs.setupWithViewPager(binding.viewPager)

        binding.fab.setOnClickListener {
            // Only a signed-in user can send a request, so sign-in comes first.
            if (Prefs.usuario == null) startActivityForResult(Intent(this, LoginActivity::class.java), LOGIN_REQUEST)
            else novaOracao()
        }
        // The first load runs at once; later loads come only from onActivityResult.
        carregar()
    }

    private fun novaOracao() = startActivityForResult(Intent(this, NovaOracaoActivity::class.java), NOVA_ORACAO_REQUEST)

    private fun carregar() {
        // The wall is loaded for everyone; a failed load gives null, which clears the page.
        oracaoViewModel.getOracoes(Prefs.idIgrejaSelecionada, null) { paginas[0].submitList(it) }
        val usuario = Prefs.usuario
        // Without a user, the second tab is cleared rather than left with an earlier list.
        if (usuario == null) paginas[1].submitList(null)
        else oracaoViewModel.getOracoes(Prefs.idIgrejaSelecionada, usuario.id) { paginas[1].submitList(it) }
    }

    /**
     * Only RESULT_OK answers count, so a cancelled sign-in or request changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // After sign-in both tabs reload to take in the user's own requests, and the
            // new-request screen opens at once, so the user carries on from the tap that asked for
            // sign-in.
            LOGIN_REQUEST -> {
                carregar()
                novaOracao()
            }
            NOVA_ORACAO_REQUEST -> carregar()
        }
    }

    /**
     * Request codes that tell the two results apart in onActivityResult.
     */
    companion object {
        private const val LOGIN_REQUEST = 1
        private const val NOVA_ORACAO_REQUEST = 2
    }
}
