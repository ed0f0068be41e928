/*
 * Lets the user fill in and send a new prayer request, with an optional photo. On create, it fills
 * in the user's name, loads the reasons through the view model, and shows or hides the visit, call
 * and public-board options and the photo button according to boolean resources. A photo goes
 * through a fixed chain: the permission check, then the picker bottom sheet, then the camera or
 * gallery intent. From there onActivityResult calls resizeImage, which compresses the image into a
 * file, and updatePhoto shows it. The resulting photoFile is the state shared between that chain,
 * the remove button and the submit call in confirmarClicked.
 */
package com.jalrevio.prayer

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.jalrevio.commons.utils.ImageRotator
import com.jalrevio.old.activities.oracoes.MotivoOracao
import com.jalrevio.old.activities.oracoes.OracaoViewModel
import com.jalrevio.old.common.addOpcoes
import com.jalrevio.old.common.closeKeyboard
import com.jalrevio.old.utils.Prefs
import com.jalrevio.old.utils.extensions.BuildConfigInfo
import com.jalrevio.ui.bottomsheet.ImageSourcePickerBottomSheet
import com.jalrevio.ui.jalrevioDialogLoading
import com.jalrevio.ui.jalrevioFailureToast
import com.jalrevio.ui.jalrevioSuccessToast
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_nova_oracao.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

/**
 * Hilt with an explicit base class makes this extend the generated Hilt_NovaOracaoActivity.
 * Implementing the bottom sheet listener lets the picker call back getCameraSource or
 * getGalleryResource.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NovaOracaoActivity : Hilt_NovaOracaoActivity(), ImageSourcePickerBottomSheet.BottomSheetListenerInterface {
    /**
     * Hilt fills this during super.onCreate. Here it only supplies the applicationId used to build
     * the FileProvider authority.
     */
    @Inject
    lateinit var buildConfigInfo: BuildConfigInfo

    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes.
     */
    val oracaoViewModel: OracaoViewModel by viewModels()

    private var abrindoTelaCidade = false
    /**
     * Null means no image is attached. It is set by resizeImage, cleared by the remove button, and
     * passed as is to cadastrarOracao.
     */
    private var photoFile: File? = null
    /**
     * These three default to true but are overwritten from resources in initChecks. They decide
     * both visibility and whether confirmarClicked requires an answer.
     */
    private var opcaoPublicar = true
    private var opcaoLigacao = true
    private var opcaoVisita = true
    /**
     * Set only by the selection callback that initMotivos attaches. It must be non-null before a
     * submission is allowed.
     */
    var motivoEscolhido: MotivoOracao? = null

    /**
     * Lazy, so the sheet is built on the first escolherFoto call and reused afterwards.
     */
    val bottomSheet by lazy {
        ImageSourcePickerBottomSheet(this)
    }
    /**
     * One loading dialog shared by the reasons load and the submission.
     */
    val dialog by lazy { jalrevioDialogLoading() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nova_oracao)
        toolbar.setToolbarTitle(getString(R.string.oracao_nova_titulo))
        toolbar.setNavigationOnClickListener { finish() }

        // The !! throws if no user is stored in Prefs.
        nome.setFieldValue(Prefs.usuario!!.nome.toString())
        initImagem()
        initChecks()
        initMotivos()

        btnConfirmar.setOnClickListener {
            confirmarClicked(nome.fieldValue, descricao.fieldValue)
        }
    }

    private fun initMotivos() {
        dialog.show()
        // The loading dialog stays up until this callback runs. A null or empty list closes the
        // screen, because a reason is mandatory and there would be nothing to choose.
        oracaoViewModel.getMotivosOracao(Prefs.idIgrejaSelecionada) { result ->
            dialog.dismiss()
            if (result.isNullOrEmpty()) {
                jalrevioFailureToast(getString(R.string.oracao_nova_motivos_erro))
                finish()
            } else {
                motivoOracao.binding.ed.addOpcoes(result) { motivoEscolhido = it }
            }
        }
    }

    private fun initChecks() {
        // Each false flag hides both the radio group and its label, and confirmarClicked then
        // skips that group's check.
        opcaoPublicar = resources.getBoolean(R.bool.publicar_mural_publico)
        opcaoLigacao = resources.getBoolean(R.bool.mural_opcao_ligacao)
        opcaoVisita = resources.getBoolean(R.bool.mural_opcao_visita)

        if (!opcaoPublicar) {
            muralOracoes.visibility = View.GONE
            labelPublicar.visibility = View.GONE
        }
        if (!opcaoLigacao) {
            ligacaoMembro.visibility = View.GONE
            labelLigacao.visibility = View.GONE
        }
        if (!opcaoVisita) {
            visitaMembro.visibility = View.GONE
            labelVisita.visibility = View.GONE
        }
    }

    private fun initImagem() {
        // With mural_imagem false, neither photo button is wired up, so photoFile stays null and
        // no image is sent.
        if (resources.getBoolean(R.bool.mural_imagem)) {
            btnAddImagem.setOnClickListener {
                fotoClicked()
            }

            // Only the reference is dropped. The compressed file already written to disk is left
            // in place.
            btnRemoverImagem.setOnClickListener {
                photoFile = null
                layoutFoto.visibility = View.GONE
                btnAddImagem.visibility = View.VISIBLE
            }
        } else {
            btnAddImagem.visibility = View.GONE
            labelAddImagem.visibility = View.GONE
        }
    }

    /**
     * The checks run in order, and only the first failure shows a toast. A radio group id of -1
     * means nothing is checked, which fails only when that option is enabled. For example, with
     * visits disabled, -1 && false skips the check, and visitado later becomes 0.
     */
    private fun confirmarClicked(nome: String, descricao: String) {
        if (nome.isEmpty()) {
            jalrevioFailureToast(getString(R.string.oracao_nova_nome_empty))
        } else if (motivoEscolhido == null) {
            jalrevioFailureToast(getString(R.string.oracao_nova_motivo_empty))
        } else if (descricao.isEmpty()) {
            jalrevioFailureToast(getString(R.string.oracao_nova_descricao_empty))
        } else if (visitaMembro.checkedRadioButtonId == -1 && opcaoVisita) {
            jalrevioFailureToast(getString(R.string.oracao_nova_visita_empty))
        } else if (ligacaoMembro.checkedRadioButtonId == -1 && opcaoLigacao) {
            jalrevioFailureToast(getString(R.string.oracao_nova_ligacao_empty))
        } else if (muralOracoes.checkedRadioButtonId == -1 && opcaoPublicar) {
            jalrevioFailureToast(getString(R.string.oracao_nova_publico_empty))
        } else {
            // 1 when the "yes" option is checked, 0 otherwise
            val visitado = if (visitaMembro.checkedRadioButtonId == R.id.visitaMembroSim) 1 else 0
            // These use the same yes-is-1 rule as visitado. An unchecked or hidden group yields 0.
            val ligacao = if (ligacaoMembro.checkedRadioButtonId == R.id.ligacaoMembroSim) 1 else 0
            val publicar = if (muralOracoes.checkedRadioButtonId == R.id.muralOracoesSim) 1 else 0
            dialog.show()
            // Three text arguments are always sent empty. On true, RESULT_OK is set and the screen
            // closes. On false, it stays open so the user can retry.
            oracaoViewModel.cadastrarOracao(nome, descricao, "", "", "", motivoEscolhido?.descricao ?: "", motivoEscolhido?.id ?: 0, visitado, ligacao, publicar, photoFile) { result ->
                dialog.dismiss()
                if (result) {
                    jalrevioSuccessToast(getString(R.string.oracao_nova_sucesso))
                    setResult(RESULT_OK)
                    finish()
                } else jalrevioFailureToast(getString(R.string.oracao_nova_erro))
            }
        }
    }

    /**
     * Routes each result by the request code it was started with.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CAMERA_REQUEST -> onCameraResult(resultCode)
            GALERIA_REQUEST -> onGalleryResult(resultCode, data)
            REQUEST_CODE_CIDADE -> {
                abrindoTelaCidade = false
                closeKeyboard(this)
            }
        }
    }

    private var mCameraUri: Uri? = null
    /**
     * These request codes distinguish the camera, gallery and permission results.
     */
    val CAMERA_REQUEST = 109
    val GALERIA_REQUEST = 148
    val PERMISSIONS_REQUEST = 454
    private val REQUEST_CODE_CIDADE = 511

    /**
     * The camera writes to the URI passed in EXTRA_OUTPUT, so the returned intent is not read. The
     * stored mCameraUri is used instead.
     */
    private fun onCameraResult(resultCode: Int) {
        if (resultCode == RESULT_OK) {
            resizeImage(mCameraUri)
        }
    }

    private fun onGalleryResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            resizeImage(data.data)
        }
    }

    /**
     * When the temp file cannot be created, nothing starts and the user gets no message.
     */
    private fun escolherFotoCamera() {
        val imageFile = createImageFile()
        if (imageFile != null) {
            // The authority is the applicationId plus ".fileprovider", and it must match a
            // provider declared in the manifest.
            mCameraUri = FileProvider.getUriForFile(this, buildConfigInfo.applicationId + ".fileprovider", imageFile)

            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri)
            // Grants the camera app read access on the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(intent, CAMERA_REQUEST)
        }
    }

    private fun escolherFotoGaleria() {
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryIntent.type = "image/*"
        startActivityForResult(galleryIntent, GALERIA_REQUEST)
    }

    private fun fotoClicked() {
        // Up to SDK 32 (S_V2) the pair is CAMERA plus WRITE_EXTERNAL_STORAGE. From 33 on it is
        // CAMERA plus READ_MEDIA_IMAGES. Both arrays have two entries, which the size check in
        // onRequestPermissionsResult relies on.
        val permissions = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) arrayOf(CAMERA, WRITE_EXTERNAL_STORAGE) else arrayOf(CAMERA, READ_MEDIA_IMAGES)

        if (arePermissionsGranted(permissions)) {
            escolherFoto()
        } else {
            requestPermissions(permissions)
        }
    }

    private fun arePermissionsGranted(permissions: Array<String>) = permissions.all { ActivityCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    private fun requestPermissions(permissions: Array<String>) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not checked. Both permissions must be granted; otherwise an alert
        // with a single OK button is shown.
        if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            escolherFoto()
        } else {
            alert(R.string.foto_permissao) {
                okButton {
                    // do nothing
                }
            }.show()
        }
    }

    private fun escolherFoto() {
        bottomSheet.show(supportFragmentManager)
    }

    /**
     * A null URI is ignored, and any exception is only printed, leaving photoFile unchanged.
     */
    private fun resizeImage(imageUri: Uri?) {
        try {
            if (imageUri != null) {
                photoFile = createCompressedImage(imageUri)
                updatePhoto()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    private fun updatePhoto() {
        try {
            // A null photoFile here means createCompressedImage failed, so the user sees an error
            // toast instead of a preview.
            if (photoFile != null) {
                btnAddImagem.visibility = View.GONE
                layoutFoto.visibility = View.VISIBLE

                Glide.with(this).load(photoFile).into(imagem)
            } else {
                jalrevioFailureToast(getString(R.string.foto_escolha_erro))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun createImageFile(): File? {
        return try {
            // The timestamp has one-second precision. createTempFile adds its own unique part to
            // the name, so two files in the same second do not collide.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageFileName = "_JPEG_" + timeStamp + "_"
            // If external storage is unavailable this is null, and createTempFile then falls back
            // to the system temp directory.
            val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            File.createTempFile(imageFileName, ".jpg", storageDir)
        } catch (ex: Exception) {
            null
        }
    }

    private fun createCompressedImage(imageUri: Uri): File? {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "_JPEG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return try {
            val image = File.createTempFile(imageFileName, ".jpg", storageDir)
            val fis = contentResolver.openInputStream(imageUri)
            // openInputStream may return null. The !! then throws, the catch handles it, and the
            // method returns null.
            val tempFile = generateTempFile(fis!!)
            // Whatever ImageRotator returns becomes photoFile through resizeImage.
            ImageRotator.prepareAndStoreImageFile(tempFile, image)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    }

    // Copies the stream into a cache file so it can be processed as a File
    @Throws(IOException::class)
    private fun generateTempFile(input: InputStream): File {
        // use closes the input stream even if copying throws.
        input.use { stream ->
            val file = File(this.cacheDir, "cacheFileAppeal.srl")
            file.outputStream().use { output ->
                val buffer = ByteArray(4 * 1024)
                // Copies 4 KB at a time until read returns -1 at the end of the stream.
                while (true) {
                    val byteCount = stream.read(buffer)
                    if (byteCount < 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
            return file
        }
    }

    /**
     * Called by the bottom sheet when the user chooses the camera.
     */
    override fun getCameraSource() {
        escolherFotoCamera()
    }

    /**
     * Called by the bottom sheet when the user chooses the gallery.
     */
    override fun getGalleryResource() {
        escolherFotoGaleria()
    }
}
