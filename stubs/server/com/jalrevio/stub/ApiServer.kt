/*
 * Stand-in for the app's server (BuildConfig's domain and pushApiUrl), which can't be had here: its
 * JSON API on 127.0.0.1 and a free port, in memory, seeded from seed.json.
 */
package com.jalrevio.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class ApiServer(seed: File = File("stubs/server/seed.json")) {

    class Conta(val id: Int, var nome: String, val email: String, var senha: String, var pendente: Boolean)

    private val gson = Gson()
    private val dados = JsonParser.parseString(seed.readText()).asJsonObject
    val contas = gson.fromJson(dados["contas"], Array<Conta>::class.java).toMutableList()
    val oracoes = dados["oracoes"].asJsonArray.map { it.asJsonObject }.toMutableList()
    val recuperacoes = mutableListOf<String>()
    val tokens = mutableMapOf<String, MutableSet<String>>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url get() = "http://127.0.0.1:${http.address.port}"

    fun start() = apply {
        http.createContext("/") { responder(it) }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun responder(exchange: HttpExchange) {
        val (status, resposta) = try {
            val corpo = exchange.requestBody.reader().readText()
            val pedido = if (corpo.isBlank()) JsonObject() else JsonParser.parseString(corpo).asJsonObject
            atender(exchange.requestMethod == "POST", exchange.requestURI.path, exchange.requestURI.query, pedido)
        } catch (e: Exception) {
            400 to erro("Requisição inválida")
        }
        val bytes = gson.toJson(resposta).toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @Synchronized
    private fun atender(post: Boolean, caminho: String, query: String?, pedido: JsonObject): Pair<Int, Any> {
        val email = pedido["email"]?.asString
        val conta = contas.find { it.email.equals(email, ignoreCase = true) }
        val nome = pedido["nome"]?.asString.orEmpty()
        val senha = pedido["senha"]?.asString.orEmpty()
        val igreja = Regex("/igrejas/(\\d+)/(motivos-oracao|oracoes)").matchEntire(caminho)?.groupValues
        val pendente = Regex("/usuarios/(\\d+)/completar").matchEntire(caminho)?.groupValues?.let { id ->
            contas.find { it.id == id[1].toInt() && it.pendente }
        }
        return when {
            igreja?.get(2) == "motivos-oracao" -> 200 to (dados["motivos"].asJsonObject[igreja[1]] ?: JsonArray())
            igreja != null && !post -> {
                val usuario = query?.removePrefix("usuario=")?.toInt()
                200 to oracoes.filter {
                    it["idIgreja"].asString == igreja[1] &&
                        if (usuario == null) it["publicar"].asInt == 1 else it["idUsuario"]?.asInt == usuario
                }
            }
            igreja != null -> {
                pedido.addProperty("id", oracoes.size + 1)
                pedido.addProperty("idIgreja", igreja[1].toInt())
                200 to pedido.also { oracoes.add(it) }
            }
            !post -> 404 to erro("Não encontrado")
            caminho == "/usuarios/login" ->
                if (conta == null || conta.senha != senha) 401 to erro("E-mail ou senha inválidos") else 200 to sessao(conta)
            caminho == "/usuarios" -> when {
                nome.isBlank() || email.isNullOrBlank() || senha.isBlank() -> 400 to erro("Preencha nome, e-mail e senha")
                conta != null -> 409 to erro("E-mail já cadastrado")
                else -> 200 to sessao(Conta(contas.size + 1, nome, email, senha, false).also { contas.add(it) })
            }
            pendente != null -> {
                if (nome.isNotBlank()) pendente.nome = nome
                if (senha.isNotBlank()) pendente.senha = senha
                pendente.pendente = false
                200 to sessao(pendente)
            }
            caminho == "/usuarios/existe" -> 200 to mapOf("existe" to (conta != null))
            caminho == "/usuarios/recuperar-senha" ->
                if (conta == null) 404 to erro("E-mail não cadastrado") else 200 to pedido.also { recuperacoes.add(conta.email) }
            caminho == "/dispositivos" -> {
                tokens.getOrPut(pedido["applicationId"].asString) { mutableSetOf() }.add(pedido["token"].asString)
                200 to pedido
            }
            else -> 404 to erro("Não encontrado")
        }
    }

    private fun sessao(conta: Conta) = mapOf(
        "status" to if (conta.pendente) "PENDING" else "OK",
        "usuario" to mapOf("id" to conta.id, "nome" to conta.nome, "email" to conta.email)
    )

    private fun erro(mensagem: String) = mapOf("message" to mensagem)

    companion object {
        /** Starts a fresh server and points the app at it through its settings. */
        fun startForApp() = ApiServer().start().also {
            System.setProperty("jalrevio.domain", it.url)
            System.setProperty("jalrevio.pushApiUrl", it.url)
        }
    }
}
